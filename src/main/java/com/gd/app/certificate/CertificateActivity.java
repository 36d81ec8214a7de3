/*
 * Runs the identity-certification flow in three stacked frames and handles the commands that its
 * fragments send with remoteCallBack(CertificateActivity.class, ...). It starts by showing the
 * explanation fragment in frame3. A "certify" result puts either the phone-choice list or the
 * password screen into frame1. "nextpage" shows the phone-code fragment in frame2, "showframe1"
 * switches back to frame1, and "close" finishes the activity. Each command that changes frames
 * makes one frame visible and hides the other two.
 */
package com.gd.app.certificate;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import java.util.ArrayList;

/**
 * 身份认证
 */
public class CertificateActivity extends AbstractActivityTemplate implements
		ICallBack {

	FrameLayout fl_frame1;
	FrameLayout fl_frame2;
	FrameLayout fl_frame3;
	/**
	 * The phone-code fragment, kept after the first "nextpage" so that later choices reuse it
	 * instead of adding another fragment to frame2.
	 */
	CertificatePhoneFragment fragment;
	String cellphoneKey;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window to keep the focused input visible when the keyboard opens, instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_certificate);
		fl_frame1 = (FrameLayout) this.findViewById(R.id.frame1);
		fl_frame2 = (FrameLayout) this.findViewById(R.id.frame2);
		fl_frame3 = (FrameLayout) this.findViewById(R.id.frame3);
		// frame3 is the first visible step; the explanation fragment there sends the "certify"
		// request.
		setFragmentLayout(R.id.frame3, new CertificateExplainFragment());
		setCallBack(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callBack(Request request, Response response) {
		String error = response.getError();
		// Any error text from the request is shown and no frame changes, whatever the command was.
		if(error.length()>0){
			alert(error);
		}else{
			String command = request.getCommand();
			if(command.equals("close")){
				finish();
			}else if(command.equals("certify")){				
				// This list is filled by the certify request. A non-empty list leads to the
				// phone-choice screen; otherwise the social security password path is tried.
				ArrayList<String> list=(ArrayList<String>)response.getParameter("phoneNumber");			
				if(list != null&&list.size()>0){	
					fl_frame1.setVisibility(View.VISIBLE);
					fl_frame2.setVisibility(View.GONE);
					fl_frame3.setVisibility(View.GONE);					
					String mark="*******";
					ArrayList<String> temp=new ArrayList<String>();
					for(int i=0;i<list.size();i++){
						String listnode=list.get(i);
						// Keeps only the last four digits behind seven asterisks, e.g.
						// "13812345678" becomes "*******5678". This masked form is what the list
						// shows and what the choice fragment later passes back as "registerphone".
						listnode=mark+listnode.substring(listnode.length()-4, listnode.length());
						temp.add(listnode);
					}
					CertificateChoiceFragment choiceFragment= new CertificateChoiceFragment();
					Bundle bundle=new Bundle();
					bundle.putStringArrayList("phonelist", temp);
					choiceFragment.setArguments(bundle);					
					getSupportFragmentManager().beginTransaction().add(R.id.frame1, choiceFragment).commit();					
				}else{		
					fl_frame1.setVisibility(View.VISIBLE);
					fl_frame2.setVisibility(View.GONE);
					fl_frame3.setVisibility(View.GONE);
					String password=(String) response.getParameter("sicardPassword");
					String sicardNumber=(String) response.getParameter("sicardNumber");
					// An empty password from the server means no social security card is on
					// record, so the user gets an alert instead of the password screen.
					if (!"".equals(password)) {
						CertificatePasswordFragment passwordFragment = new CertificatePasswordFragment();
						Bundle bundle = new Bundle();
						bundle.putString("sicardNumber", sicardNumber);
						passwordFragment.setArguments(bundle);
						getSupportFragmentManager()
								.beginTransaction()
								.add(R.id.frame1, passwordFragment)
								.commit();
					}else{
						alert("您还没有社保卡，无法认证！");				
					}
				}			
			}else if(command.equals("nextpage")){
				fl_frame1.setVisibility(View.GONE);
				fl_frame3.setVisibility(View.GONE);
				fl_frame2.setVisibility(View.VISIBLE);
				String registerPhone=(String) request.getParameter("registerphone");
				// The first "nextpage" passes the chosen number in the new fragment's arguments.
				// Later ones forward the request to the existing fragment, whose callBack handles
				// "nextpage" by showing the new number.
				if(fragment == null){
					Bundle bundle = new Bundle();
					bundle.putString("registerphone", registerPhone);
					fragment = new CertificatePhoneFragment();
					fragment.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().add(R.id.frame2, fragment).commit();
				}else{
					fl_frame2.setVisibility(View.VISIBLE);
					remoteCallBack(CertificatePhoneFragment.class, request, response);				
				}
			}else if(command.equals("showframe1")){
				// Sent by the phone fragment's back button to return to the phone-choice list.
				fl_frame1.setVisibility(View.VISIBLE);
				fl_frame2.setVisibility(View.GONE);
				fl_frame3.setVisibility(View.GONE);
			}
		}
	}

}
