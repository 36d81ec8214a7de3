/*
 * Shows the user-center menu, switching between a logged-out panel and a logged-in panel that
 * holds the user's name, ID card number and social card status from MyApp's user. Clicks go
 * through onClick to login, registration, certification, announcements, a customer-service call
 * dialog, logout, or an update check. The update check sets the request command to "checkUpdate",
 * shows a progress dialog and submits through the MenuCtrl controller. The reply comes back in
 * callBack, which hides the dialog and hands the response fields to UpdateManager; callBack also
 * refreshes the logged-in panel when a "login" request completes.
 */
package com.gd.app.main.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.announcement.AnnouncementActivity;
import com.gd.app.certificate.CertificateActivity;
import com.gd.app.login.LoginActivity;
import com.gd.app.main.MyApp;
import com.gd.app.pub.PubFun;
import com.gd.app.pub.UserInfo;
import com.gd.app.register.RegisterActivity;
import com.gd.app.template.AbstractFragmentTemplate;
import com.gd.common.update.UpdateManager;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class MenuFragment extends AbstractFragmentTemplate implements ICallBack {
    /**注销、登录、更新、认证*/
    @InjectView(click = "onClick", id = R.id.menufragment_canclecount)
    View v_canclecount;
    @InjectView(click = "onClick", id = R.id.menufragment_login)
    View v_menufragment_login;
    @InjectView(click = "onClick", id = R.id.menufragment_systemupdate)
    View v_systemupdate;
    @InjectView(click = "onClick", id = R.id.menufragment_usercertify)
    View v_menufragment_usercertify;
   
    /** 用户信息..*/
    private UserInfo user;
   
    /**
     * Panel for logged-out users; only its visibility is toggled, always opposite to after_login.
     */
    @InjectView(id = R.id.before_login)
    View v_before_login;
    @InjectView(click = "onClick", id = R.id.register1)
    View v_register1;
    @InjectView(click = "onClick", id = R.id.system_update1)
    View v_system_update1;
    @InjectView(click = "onClick", id = R.id.announcement1)
    View v_announcement1;
    @InjectView(click = "onClick", id = R.id.call1)
    View v_call1;
    
    /**
     * Panel for logged-in users that holds the three info text views below. It is hidden by
     * onActivityCreated when no user name is stored, and by logout.
     */
    @InjectView(id = R.id.after_login)
    View v_after_login;
    @InjectView(click = "onClick", id = R.id.register2)
    View v_register2;
    @InjectView(click = "onClick", id = R.id.call)
    View v_call;
    @InjectView(click = "onClick", id = R.id.announcement)
    View v_announcement;
    @InjectView(id = R.id.fill_username)
    TextView tv_fill_username;
    @InjectView(id = R.id.fill_idcardnumber)
    TextView tv_fill_idcardnumber;
    @InjectView(id = R.id.fill_insurancestatus)
    TextView tv_fill_insurancestatus;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI runs first so the user field is set before any click can reach onClick.
        initUI();
        // Registering the controller and this fragment as callback lets a submitted "checkUpdate"
        // pass through MenuCtrl and MenuFun and come back to callBack.
        setController(new MenuCtrl(this));
        setCallBack(this);
        
        UserInfo user = MyApp.getUSER();
        String username = user.getUserName();
        // Only a null or empty user name switches to the logged-out panel; otherwise the layout's
        // own visibility stays.
        if(username == null || "".equals(username)){
            v_before_login.setVisibility(View.VISIBLE);
            v_after_login.setVisibility(View.GONE);
        }
        
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_usercenter1, container, false);
        return view;
    }
    
    private void initUI(){
        // 获取用户信息
        user = MyApp.getUSER();
        String password = user.getPassword();
        // The fields are filled only when a password is stored. This class treats a stored
        // password as being logged in, and the logout branch uses the same test.
        if(password!=null && password.length()>0){
            tv_fill_idcardnumber.setText(user.getIdcardNumber());
            tv_fill_username.setText(user.getUserName());
            tv_fill_insurancestatus.setText(user.getSocialCardStatus());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 登录
        case R.id.menufragment_login:
            startActivity(new Intent(getActivity(),LoginActivity.class));
            break;
        // 注销
        case R.id.menufragment_canclecount:
            // A null or empty password means nobody is logged in, so there is nothing to log out.
            if(user.getPassword()==null||user.getPassword().length()==0){
                alert("未登录，请先登录！");
                break;
            }
            
            // The displayed details are cleared first, then MyApp's user, so both the screen and
            // the shared user return to the logged-out state.
            tv_fill_idcardnumber.setText("");
            tv_fill_username.setText("");
            tv_fill_insurancestatus.setText("");
            MyApp.getUSER().clear();
            v_before_login.setVisibility(View.VISIBLE);
            v_after_login.setVisibility(View.GONE);
            alert("注销成功！");
            
            break;
            
        // 检查更新
        case R.id.menufragment_systemupdate:
            // The command string must match the one MenuCtrl.dispatch and callBack compare
            // against. The progress dialog shown here is hidden in callBack.
            request.setCommand("checkUpdate");
            showProcessDialog("正在检查是否需要更新，请稍候……");
            submit(this);
            break;
            
        // 实名认证
        case R.id.menufragment_usercertify:

            // A user who is already certified gets a message instead of a second trip to
            // CertificateActivity.
            if(PubFun.isCertificate()){
                alert("您的身份已经认证过，请勿重复认证！");
            }else{
                startActivity(new Intent(getActivity(),CertificateActivity.class));
            }
            break;
            
        
        // 注册
        case R.id.register1:
            startActivity(new Intent(getActivity(),RegisterActivity.class));
            break;
               
        // 更新
        case R.id.system_update1:
            // Same update check as the menufragment_systemupdate branch, triggered from the
            // logged-out panel.
            request.setCommand("checkUpdate");
            showProcessDialog("正在检查是否需要更新，请稍候……");
            submit(this);
            break;
            
        // 紧急电话
        case R.id.call1:
            showCallDialog();
            break;
            
        // 公告
        case R.id.announcement1:
            openActivity(AnnouncementActivity.class);
            break;
        // 注册
        case R.id.register2:
            startActivity(new Intent(getActivity(),RegisterActivity.class));
            break;
            
        // 紧急电话
        case R.id.call:
            showCallDialog();
            break;
            
        // 公告
        case R.id.announcement:
            openActivity(AnnouncementActivity.class);
            break;
            
        default:
            break;
        }
    }
    /**
     * 拨号对话框
     */
    protected void showCallDialog(){
        // Asks for confirmation before calling; only the positive button starts the call.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.phone);
        builder.setMessage("确认拨打客服电话？");
        builder.setTitle("拨号"); 
        builder.setPositiveButton("确认",  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                        // The CALL action with a tel: URI places the call directly instead of
                        // opening the dialer for the user to confirm.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:046912333"));
                        startActivity(intent);
                        dialog.dismiss(); 
                    }
                });  
        builder.setNegativeButton("取消",
                                  new DialogInterface.OnClickListener()  
                                  {     
                                     public void onClick(DialogInterface dialog, int which)  
                                     { 
                                        dialog.dismiss(); 
                                     } 
                                  }  
      ); 
        builder.create().show();
    }
    
    @Override
    public void callBack(Request request, Response response) {
        if (request.getCommand().equals("checkUpdate")) {
          hideProcessDialog();
          // 如果有更新
          UpdateManager mUpdateManager = new UpdateManager(getActivity());
          // The five parameters are the strings MenuFun.checkUpdate stored, and a field holds an
          // empty string if parsing stopped before it. When checkForUpdate returns true the update
          // is performed; otherwise the user is told the app is current.
          if(mUpdateManager.checkForUpdate(
            (String)response.getParameter("path"),
            (String)response.getParameter("apkName"),
            (String)response.getParameter("flag"),
            (String)response.getParameter("patchName"),
            (String)response.getParameter("updateMessage"))){
            
            mUpdateManager.performTheUpdate();
            
          } else {
            alert("已是最新版本，无需更新");
          }
        }else if(request.getCommand().equals("login")){  // 登陆请求
            // The user is read from MyApp at reply time rather than from the cached field, then
            // the panels are swapped and the three details are filled.
            UserInfo user = MyApp.getUSER();
            v_before_login.setVisibility(View.GONE);
            v_after_login.setVisibility(View.VISIBLE);
            tv_fill_idcardnumber.setText(user.getIdcardNumber());
            tv_fill_username.setText(user.getUserName());
            tv_fill_insurancestatus.setText(user.getSocialCardStatus());
        }
    }
}
