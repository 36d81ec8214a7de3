/*
 * Shows enterprise recruitment listings, loaded once when the screen is created. onCreate installs
 * HR007Ctrl, sets the "query" command, shows a wait dialog, registers this activity as the
 * callback and submits. The data arrives through HttpTask, which parses JSON from a remote server.
 * callBack closes the dialog, then alerts any error or fills the list through MyAdapter, toggling
 * the result and no-result views. The back button finishes the activity.
 */
package com.gd.app.hr007;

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

/**
 * 企业招聘信息
 */
public class HR007Activity extends AbstractActivityTemplate implements
		ICallBack {

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_turnback;
	@InjectView(id = R.id.result)
	View v_result;
	@InjectView(id = R.id.result_none)
	View v_result_none;
	@InjectView(id = R.id.hr007list)
	ListView lv_hr007list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr007main);
		tv_business_title.setText(R.string.enterpriserecruitinfo);
		// The controller, the command and the callback are set before submit. HR007Ctrl.dispatch
		// matches the command against "query" exactly.
		setController(new HR007Ctrl(this));
		request.setCommand("query"); // 命令

		// 打开等待对话框
		showProcessDialog();
		// 设置返回回调类
		setCallBack(this);
		// 提交
		submit(this);
	}

	/**
	 * An empty error string means success. A null "list", which HttpTask leaves out when it parses
	 * nothing, or an empty one shows the no-result view.
	 */
	@Override
	public void callBack(Request request, Response response) {
		// 关闭对话框
		hideProcessDialog();

		String errorString = response.getError();
		// An error that HttpTask sets, for a failed connection or for JSON it cannot parse,
		// arrives here and is alerted instead of any list.
		if (errorString.length() > 0) {
			alert(errorString);
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<String[]> translist = (ArrayList<String[]>) response
					.getParameter("list");
			if (translist != null && translist.size() > 0) {
				// Both views are set in each branch, so the state left by an earlier response is
				// replaced.
				v_result.setVisibility(View.VISIBLE);
				v_result_none.setVisibility(View.GONE);
				lv_hr007list.setAdapter(new MyAdapter(translist)); // 设置适配器
			} else {
				v_result_none.setVisibility(View.VISIBLE);
				v_result.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		}
	}

	/** 自定义适配器 */
	class MyAdapter extends BaseAdapter {
		/**
		 * These are rows as HttpTask.onPostExecute builds them: index 0 is the job (gz), 1 the
		 * unit name, 2 the job description, 3 the salary (dx) and 4 the gzqh value, which getView
		 * puts into tv_address.
		 */
		private ArrayList<String[]> mlist;

		public MyAdapter(ArrayList<String[]> list) {
			this.mlist = list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled row views keep their ViewHolder in the tag, so inflation and the five
			// lookups run only for new views.
			if (convertView == null) {
				convertView = View.inflate(HR007Activity.this,
						R.layout.hr007listitem, null);
				holder = new ViewHolder();
				holder.tv_jobtitlr = (TextView) convertView
						.findViewById(R.id.hr007_filljobtitlr);
				holder.tv_unitname = (TextView) convertView
						.findViewById(R.id.hr007_fillunitname);
				holder.tv_jobdescription = (TextView) convertView
						.findViewById(R.id.hr007_filljobdescription);
				holder.tv_salary = (TextView) convertView
						.findViewById(R.id.hr007_fillsalary);
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.hr007_filladdress);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String[] value = mlist.get(position);
			holder.tv_jobtitlr.setText(value[0]);
			holder.tv_unitname.setText(value[1]);
			holder.tv_jobdescription.setText(value[2]);
			holder.tv_salary.setText(value[3]);
			holder.tv_address.setText(value[4]);
			return convertView;
		}

		private class ViewHolder {
			TextView tv_jobtitlr;
			TextView tv_unitname;
			TextView tv_jobdescription;
			TextView tv_salary;
			TextView tv_address;
		}
	}
}
