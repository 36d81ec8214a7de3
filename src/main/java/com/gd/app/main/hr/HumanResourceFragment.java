/*
 * Shows seven human resource entries and, on a tap, runs a chain of checks before opening the
 * matching HR001 to HR007 page. The user must first be certified; then PubFun.checkUser returns a
 * status code, where 3, 2 and 0 each show a message and 0 also opens the login page. Only code 1
 * opens a page; any other code does nothing. Visits are reported to Baidu Mobstat on resume and
 * pause.
 */
package com.gd.app.main.hr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.gd.android.R;
import com.gd.app.hr001.HR001Activity;
import com.gd.app.hr002.HR002Activity;
import com.gd.app.hr003.HR003Activity;
import com.gd.app.hr004.HR004Activity;
import com.gd.app.hr005.HR005Activity;
import com.gd.app.hr006.HR006Activity;
import com.gd.app.hr007.HR007Activity;
import com.gd.app.login.LoginActivity;
import com.gd.app.pub.PubFun;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 
 * @describe 显示人力资源列表
 *
 */
public class HumanResourceFragment extends AbstractFragmentTemplate {

	/**
	 * Each annotation binds the view with this id and sends its clicks to onClick.
	 */
	@InjectView(click= "onClick",id=R.id.hr_business1)
	View v_hr_business1;
	
	@InjectView(click= "onClick",id=R.id.hr_business2)
	View v_hr_business2;
	
	@InjectView(click= "onClick",id=R.id.hr_business3)
	View v_hr_business3;
	
	@InjectView(click= "onClick",id=R.id.hr_business4)
	View v_hr_business4;
	
	@InjectView(click= "onClick",id=R.id.hr_business5)
	View v_hr_business5;
	
	@InjectView(click= "onClick",id=R.id.hr_business6)
	View v_hr_business6;
	
	@InjectView(click= "onClick",id=R.id.hr_business7)
	View v_hr_business7;
	
	/**
	 * Status code from the last checkUser call; read only inside onClick.
	 */
	private String flag = "";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_humanresource, container, false);
		return view;
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics service can time how long this page is
		// shown.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Certification is checked before the status code, so uncertified users never reach
		// checkUser.
		if(!PubFun.isCertificate()){
			alert("您还没有成为认证用户，请先认证！");
		}else{
			flag = PubFun.checkUser();
			if("3".equals(flag)){
				alert("对不起，您还没有参加社会保险，无法查询该信息！");
			}else if("2".equals(flag)){
				alert("对不起，您不是双鸭山参保用户，无法查询该信息！");
			}else if("0".equals(flag)){
				alert("对不起，请先登录！");
				openActivity(LoginActivity.class);
			}else{
				// Reached for any code other than 3, 2 or 0, including null.
				switch (v.getId()) {
				case R.id.hr_business1:
					// Each case repeats the code 1 test, so an unknown code falls through without
					// opening anything.
					if("1".equals(flag)){
					openActivity(HR001Activity.class);
					}
					break;
				case R.id.hr_business2:
					if("1".equals(flag)){
					openActivity(HR002Activity.class);
					}
					break;
				case R.id.hr_business3:
					if("1".equals(flag)){
					openActivity(HR003Activity.class);
					}
					break;
				case R.id.hr_business4:
					if("1".equals(flag)){
					openActivity(HR004Activity.class);
					}
					break;
				case R.id.hr_business5:
					if("1".equals(flag)){
					openActivity(HR005Activity.class);
					}
					break;
				case R.id.hr_business6:
					if("1".equals(flag)){
					openActivity(HR006Activity.class);
					}
					break;
				case R.id.hr_business7:
					if("1".equals(flag)){
					openActivity(HR007Activity.class);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
