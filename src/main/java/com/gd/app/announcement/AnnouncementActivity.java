/*
 * Runs the announcement screen. On creation it sends a "querytitle" request through
 * AnnouncementCtrl while a progress dialog shows. In callBack it then either shows the title area
 * and hands the same request and response to ShowtitleFragment, or shows the empty view with an
 * alert. When callBack instead receives "showcontent", which the title fragment sets on a row tap,
 * it copies the chosen id into this activity's request and opens ShowContentActivity.
 */
package com.gd.app.announcement;

import android.os.Bundle;
import android.view.View;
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
 * 公告控制器:action
 */
public class AnnouncementActivity extends AbstractActivityTemplate implements
		ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_business_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@InjectView(id = R.id.showtitle)
	View v_showtitle;
	@InjectView(id = R.id.emptycontent)
	View v_emptycontent;
	@InjectView(id = R.id.showcontent)
	View v_showcontent;
	private ShowtitleFragment titlefragment;
	@InjectView(id = R.id.announcement)
	ListView lv_announcement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcement);
		// The controller and callback are set before submit below, so the "querytitle" request has
		// a dispatcher and its reply has a receiver.
		setController(new AnnouncementCtrl(this));
		setCallBack(this);
		tv_business_title.setText(R.string.announcement);
		//获取公告标题
		showProcessDialog();
		request.setCommand("querytitle");
		// The fragment is created before submitting so that callBack can attach it once titles
		// arrive.
		titlefragment= new ShowtitleFragment();
		submit(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		}

	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// An empty error string means success, so getError is expected to return a non-null value.
		if (error.length() > 0) {
			this.alert(error);
		} else {
			String cmd = request.getCommand();
			if (cmd.equals("querytitle")) {
				ArrayList<String[]> list = (ArrayList<String[]>) response
						.getParameter("list");
				if (list != null && list.size() > 0) {
					v_showtitle.setVisibility(View.VISIBLE);
					//显示公告标题
					this.getSupportFragmentManager().beginTransaction().replace(R.id.showtitle, titlefragment).commit();
					// The response carries "list", a list of {id, title} arrays that the fragment
					// wraps in its adapter.
					this.remoteCallBack(ShowtitleFragment.class, request, response);
				} else {
					v_emptycontent.setVisibility(View.VISIBLE);
					this.alert("暂时没有通知公告！");
				}
			} else if(cmd.equals("showcontent")){
				// ShowContentActivity looks for the id inside a Request stored under the intent
				// extra "request".
				this.request.addParameter("id", request.getParameter("id"));
				openActivity(ShowContentActivity.class);
			}

		}

	}
}
