/*
 * Shows recruitment listings on a screen that loads itself once, when it is created. onCreate sets
 * the layout and title, installs HR006Ctrl, sets the "query" command, shows a wait dialog,
 * registers this activity as the callback and submits. callBack later closes the dialog and then
 * either alerts the error text or fills the list through MyAdapter, switching between the result
 * and no-result views. The back button finishes the activity.
 */
package com.gd.app.hr006;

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
 * 招聘信息
 */
public class HR006Activity extends AbstractActivityTemplate implements
		ICallBack {

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_turnback;
	@InjectView(id = R.id.result)
	View v_result;
	@InjectView(id = R.id.result_none)
	View v_result_none;
	@InjectView(id = R.id.hr006list)
	ListView lv_hr006list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr006main);
		tv_business_title.setText(R.string.recruitinfo);
		// The controller, the command and the callback are all set before submit.
		// HR006Ctrl.dispatch compares the command with "query" exactly, so the two strings must
		// match or nothing is loaded.
		setController(new HR006Ctrl(this));
		request.setCommand("query"); // 命令

		// 打开等待对话框
		showProcessDialog();
		// 设置返回回调类
		setCallBack(this);
		// 提交
		submit(this);
	}

	/**
	 * An empty error string means success. A null or empty "list" shows the no-result view.
	 */
	@Override
	public void callBack(Request request, Response response) {
		// 关闭对话框
		hideProcessDialog();

		String errorString = response.getError();
		// length() is called directly, so getError must return a non-null string. Any non-empty
		// text counts as a failure, and no list is read.
		if (errorString.length() > 0) {
			alert(errorString);
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<String[]> translist = (ArrayList<String[]>) response
					.getParameter("list");
			if (translist != null && translist.size() > 0) {
				// Each branch sets both views, so whatever state an earlier response left behind
				// is replaced.
				v_result.setVisibility(View.VISIBLE);
				v_result_none.setVisibility(View.GONE);
				lv_hr006list.setAdapter(new MyAdapter(translist)); // 设置适配器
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
		 * These are rows as HR006Fun builds them: each array has eight slots, and getView reads
		 * indexes 0 to 4.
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
			// A row's id is simply its position in the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as its tag, so inflation and the five
			// findViewById lookups happen only when a row view is first created.
			if (convertView == null) {
				convertView = View.inflate(HR006Activity.this,
						R.layout.hr006listitem, null);
				holder = new ViewHolder();
				holder.tv_recruitunit = (TextView) convertView
						.findViewById(R.id.hr006_fillrecruitunit);
				holder.tv_recruitwork = (TextView) convertView
						.findViewById(R.id.hr006_fillrecruitwork);
				holder.tv_employmentform = (TextView) convertView
						.findViewById(R.id.hr006_fillemploymentform);
				holder.tv_contacts = (TextView) convertView
						.findViewById(R.id.hr006_fillcontacts);
				holder.tv_contactphone = (TextView) convertView
						.findViewById(R.id.hr006_fillcontactphone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String[] value = mlist.get(position);
			holder.tv_recruitunit.setText(value[0]);
			holder.tv_recruitwork.setText(value[1]);
			holder.tv_employmentform.setText(value[2]);
			holder.tv_contacts.setText(value[3]);
			holder.tv_contactphone.setText(value[4]);
			return convertView;
		}

		private class ViewHolder {
			TextView tv_recruitunit;
			TextView tv_recruitwork;
			TextView tv_employmentform;
			TextView tv_contacts;
			TextView tv_contactphone;
		}
	}
}
