package com.gd.app.main.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 离我近
 * 
 */
public class NavigationActivity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(id = R.id.returnhome, click = "onClick")
	Button bt_returnhome;

	private NavigationListFragment navigationListFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		initUI();
		setCallBack(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 列表开始定位：此时列表已注册其CallBack
		request.setCommand("openlocation");
		remoteCallBack(NavigationListFragment.class, request, response);
	}

	/**
	 * The list fragment goes into navi_frame1 of this activity's own layout. A showMap callback
	 * puts a map fragment there in its place.
	 */
	private void initUI() {
		navigationListFragment = new NavigationListFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.navi_frame1, navigationListFragment).commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnhome:
			finish();
			break;
		}
	}

	@Override
	public void callBack(Request request, Response response) {
		// An empty error string means success. The code calls length() on it, so it assumes
		// getError never returns null.
		String error = response.getError();
		if (error.length() > 0) {
			alert(error);
		} else {
			if (request.getCommand().equals("showMap")) {
				String[] parameter = (String[]) request.getParameter("nodeinfo");
				// The map takes the list's place and draws the node, which it reads as pointinfo.
				request.addParameter("pointinfo", parameter);
				getSupportFragmentManager().beginTransaction().replace(R.id.navi_frame1, new NavigationMapFragment()).commit();
				remoteCallBack(NavigationMapFragment.class, request, response);
			}
		}

	}
}
