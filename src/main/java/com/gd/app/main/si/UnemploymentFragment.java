/*
 * Builds the unemployment screen from its layout; the annotations bind three business views and
 * name onClick for their taps. Each tap is checked first: an uncertified user, or a checkUser
 * result of "3" or "2", gets an alert and stops. A result of "0" alerts and opens login. Only "1"
 * opens the query screen tied to the tapped view.
 */
package com.gd.app.main.si;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gd.android.R;
import com.gd.app.login.LoginActivity;
import com.gd.app.pub.PubFun;
import com.gd.app.si006.SI0061Activity;
import com.gd.app.si006.SI0062Activity;
import com.gd.app.si006.SI0063Activity;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

// 失业
public class UnemploymentFragment extends AbstractFragmentTemplate{

    @InjectView(id = R.id.business1, click = "onClick")
    View v_business1;
    @InjectView(id = R.id.business2, click = "onClick")
    View v_business2;
    @InjectView(id = R.id.business3, click = "onClick")
    View v_business3;
   
    private String flag = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_unemploy, container, false);

        return view;
    }

    @Override
    public void onClick(View v) {
    	if(!PubFun.isCertificate()){
			alert("您还没有成为认证用户，请先认证！");
			return;
		}
    	// Kept in a field but overwritten on every tap, so no earlier result carries over.
    	flag = PubFun.checkUser();
 		if("3".equals(flag)){
 			alert("对不起，您还没有参加社会保险，无法查询该信息！");
 			return;
 		}
 		if("2".equals(flag)){
 			alert("对不起，您不是双鸭山参保用户，无法查询该信息！");
 			return;
 		}
 		// Without a return here the switch still runs, but it opens nothing because flag is "0",
 		// not "1".
 		if("0".equals(flag)){
	    	alert("对不起，请先登录！");
	    	openActivity(LoginActivity.class);
 		}
    	switch (v.getId()) {
		case R.id.business1:
			if("1".equals(flag))
				openActivity(SI0061Activity.class);
			break;
		case R.id.business2:
			if("1".equals(flag))
				openActivity(SI0062Activity.class);
			break;
		case R.id.business3:
			if("1".equals(flag))
				openActivity(SI0063Activity.class);
			break;
		default:
			break;
		}

    }


}
