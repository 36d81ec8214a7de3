/*
 * Lists zero or more rows of three text fields for the user. onCreate sets the title, attaches an
 * HR003Ctrl, submits the "query" command and shows a progress dialog. callBack hides the dialog
 * and then alerts the error, switches to the empty-result view, or shows the result view. That
 * view uses a MyAdapter over the String[3] rows built by HR003Fun. MyAdapter binds each row's
 * three values to a recycled list item through a ViewHolder.
 */
package com.gd.app.hr003;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import java.util.ArrayList;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class HR003Activity extends AbstractActivityTemplate implements ICallBack
{
	@InjectView(id = R.id.result)
	View v_result;
	@InjectView(id = R.id.result_none)
	View v_result_none;

	@InjectView(id = R.id.hr003list)
	ListView lv_hr003list;

	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr003main);

		tv_business_title.setText(R.string.enjoy_avourable);

		setController(new HR003Ctrl(this));
		request.setCommand("query");
		showProcessDialog();
		setCallBack(this);
		submit(this);
	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();

		if (error.length() > 0) {
			alert(error);
		} else {
			// Unchecked cast: the "list" parameter holds the ArrayList of String[] built by
			// HR003Fun.doQuery.
			ArrayList<String[]> translist = (ArrayList<String[]>) response.getParameter("list");
			// The result_none view is shown when no list was attached or the list is empty.
			if (translist != null && translist.size() > 0) {
				// Only one of the two views is visible at a time; each successful callback
				// replaces any earlier adapter with a new one.
				v_result.setVisibility(View.VISIBLE);
				v_result_none.setVisibility(View.GONE);
				lv_hr003list.setAdapter(new MyAdapter(translist));
			} else {
				v_result_none.setVisibility(View.VISIBLE);
				v_result.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter
	{
		private ArrayList<String[]> mlist;

		public MyAdapter(ArrayList<String[]> list) {
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since the rows carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflated without a parent; the ViewHolder stored as the tag lets recycled rows
				// skip the three findViewById lookups.
				convertView = View.inflate(HR003Activity.this, R.layout.hr003listitem, null);
				holder = new ViewHolder();
				holder.tv_policytypes = (TextView) convertView.findViewById(R.id.hr003_fillpolicytypes);
				holder.tv_beginDate = (TextView) convertView.findViewById(R.id.hr003_fillbegindate);
				holder.tv_endDate = (TextView) convertView.findViewById(R.id.hr003_fillenddate);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row must have at least three elements; HR003Fun builds every row with exactly
			// three.
			String[] value = mlist.get(position);
			holder.tv_policytypes.setText(value[0]);
			holder.tv_beginDate.setText(value[1]);
			holder.tv_endDate.setText(value[2]);
			return convertView;
		}

		private class ViewHolder
		{
			TextView tv_policytypes;
			TextView tv_beginDate;
			TextView tv_endDate;
			
		}
	}
}
