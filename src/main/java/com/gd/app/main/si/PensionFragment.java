/*
 * Inflates the pension-tab page, whose three entries share one gate in onClick: PubFun's
 * certification check and then its user status. A clicked entry with status "1" logs a StatService
 * event named after that entry and then opens its query screen, while the other statuses show a
 * refusal or a login prompt.
 */
package com.gd.app.main.si;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.gd.android.R;
import com.gd.app.login.LoginActivity;
import com.gd.app.pub.PubFun;
import com.gd.app.si001.SI001Activity;
import com.gd.app.si002.SI002Activity;
import com.gd.app.si003.SI003Activity;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

// 养老
public class PensionFragment extends AbstractFragmentTemplate {

    @InjectView(id = R.id.business1, click = "onClick")
    View v_business1;
    @InjectView(id = R.id.business2, click = "onClick")
    View v_business2;
    @InjectView(id = R.id.business3, click = "onClick")
    View v_business3;
    
    /**
     * Last status from checkUser, used only inside the click that set it.
     */
    private String flag = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pension, container, false);
        return view;

    }
    @Override
    public void onClick(View v) {
    	if(!PubFun.isCertificate()){
			alert("您还没有成为认证用户，请先认证！");
			return;
		}
    	// "3" and "2" stop the click with a refusal; the remaining statuses fall through to the
    	// switch.
    	flag = PubFun.checkUser();
 		if("3".equals(flag)){
 			alert("对不起，您还没有参加社会保险，无法查询该信息！");
 			return;
 		}
 		if("2".equals(flag)){
 			alert("对不起，您不是双鸭山参保用户，无法查询该信息！");
 			return;
 		}
 		// Login opens but the method continues; the switch then finds no "1" and opens nothing
 		// more.
 		if("0".equals(flag)){
	    	alert("对不起，请先登录！");
	    	openActivity(LoginActivity.class);
 		}
    	// Only status "1" reaches a screen, so the event is counted just when a query screen
    	// actually opens.
    	switch (v.getId()) {
		case R.id.business1:
			if("1".equals(flag)){
				// Logs one event per opening with label "query" and count 1, e.g.
				// "pension_business1" for the first entry.
				StatService.onEvent(getActivity(), "pension_business1", "query", 1);
				openActivity(SI001Activity.class);
			}	
			break;
		case R.id.business2:
			if("1".equals(flag)){
				StatService.onEvent(getActivity(), "pension_business2", "query", 1);
				openActivity(SI002Activity.class);
			}		
			break;
		case R.id.business3:
			if("1".equals(flag)){
				StatService.onEvent(getActivity(), "pension_business3", "query", 1);
				openActivity(SI003Activity.class);
			}			
			break;
		default:
			break;
		}

    }

}
