/*
 * Hosts the two-step registration: it shows the first step in the registerframe container and is
 * the callback the fragments report to. On "replaceFragment2" it swaps in step two and forwards
 * the same request and response to it, with the command changed to "fromActivity". On
 * "finishActivity" it closes the screen.
 */
package com.gd.app.register;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class RegisterActivity extends AbstractActivityTemplate implements ICallBack{
	@InjectView(id=R.id.registerframe)
	View fl_registerframe;
	
	private RegisterStep1Fragment fragment1;
    private RegisterStep2Fragment fragment2;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_register);
		initFragment();
		
		setCallBack(this);
	}
	 
	private void initFragment(){
		fragment1 = new RegisterStep1Fragment();
		// Both steps are built up front, so the forwarded response reaches the same step-two
		// instance that is on screen.
		fragment2 = new RegisterStep2Fragment();
		setFragmentLayout(R.id.registerframe,fragment1);
		
	}
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

	@Override
	public void callBack(Request request, Response response) {
		String errorMessage = response.getError();
		// getError() must not return null; any error text is shown and the step stays unchanged.
		if (errorMessage.length() > 0) {
			alert(errorMessage);
		} else {
			String command = request.getCommand();
			if (command.equals("replaceFragment2")) {
				request.setCommand("fromActivity");
				setFragmentLayout(R.id.registerframe, fragment2);
				remoteCallBack(RegisterStep2Fragment.class, request, response);
			}else if (command.equals("finishActivity")){
				this.finish();
			}
		}
	}
}
