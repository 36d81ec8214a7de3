/*
 * Inflates the breed-tab page and routes its three entries: the first opens its query screen only
 * after PubFun confirms certification and returns a user status, while the other two open their
 * screens with no check.
 */
package com.gd.app.main.si;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gd.android.R;
import com.gd.app.login.LoginActivity;
import com.gd.app.pub.PubFun;
import com.gd.app.si007.SI0071Activity;
import com.gd.app.si007.SI0072Activity;
import com.gd.app.si007.SI0073Activity;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

// 生育
public class BreedFragment extends AbstractFragmentTemplate {

    /**
     * Binds each view by id and sends its clicks to onClick, which tells the three entries apart
     * by view id.
     */
    @InjectView(id = R.id.business1, click = "onClick")
    View v_business1;
    @InjectView(id = R.id.business2, click = "onClick")
    View v_business2;
    @InjectView(id = R.id.business3, click = "onClick")
    View v_business3;
    
	/**
	 * Holds the status from the latest checkUser call; it is read only within that same click.
	 */
	String flag = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_breed, container, false);

        return view;
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.business1:
			if(!PubFun.isCertificate()){
				alert("您还没有成为认证用户，请先认证！");
				break;
			}
			// The first matching status ends the case: "3" and "2" show refusals, "1" opens
			// SI0071Activity, and "0" asks for login and opens LoginActivity; any other value,
			// null included, does nothing.
			flag = PubFun.checkUser();
			if ("3".equals(flag)) {
				alert("对不起，您还没有参加社会保险，无法查询该信息！");
				break;
			}
			if ("2".equals(flag)) {
				alert("对不起，您不是双鸭山参保用户，无法查询该信息！");
				break;
			}
			if ("1".equals(flag)) {
				openActivity(SI0071Activity.class);
				break;
			}
			if ("0".equals(flag)) {
				alert("对不起，请先登录！");
				openActivity(LoginActivity.class);
				break;
			}

			break;
		// The second and third entries skip both checks.
		case R.id.business2:
			openActivity(SI0072Activity.class);
			break;
		case R.id.business3:
			openActivity(SI0073Activity.class);
			break;
		default:
			break;
		}

    }

}
