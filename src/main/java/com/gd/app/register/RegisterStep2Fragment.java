/*
 * Second registration screen. It collects the user name, password and confirmation, phone, SMS
 * code, email, QQ and WeChat numbers, and checks fields as focus leaves them. Focus listeners and
 * the two buttons fill the shared request, set a RegisterFragmentCtrl command and submit. callBack
 * receives each answer and branches on its command. The "fromActivity" answer is the only place
 * idNumber, userName and registerKey are set, so until it arrives those fields are null. Likewise
 * cellphoneKey stays null until the SMS code is requested.
 */
package com.gd.app.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.pub.PubFun;
import com.gd.app.template.AbstractFragmentTemplate;
import com.gd.common.util.net.MessageSender;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class RegisterStep2Fragment extends AbstractFragmentTemplate implements
		ICallBack {
	@InjectView(id = R.id.register_username)
	EditText et_register_username;
	@InjectView(id = R.id.register_password)
	EditText et_register_password;
	@InjectView(id = R.id.register_confirmpassword)
	EditText et_register_confirmpassword;
	@InjectView(id = R.id.register_shortmessage)
	EditText et_register_shortmessage;
	@InjectView(id = R.id.register_tele)
	EditText et_register_tele;
	@InjectView(id = R.id.register_QQnumber)
	EditText et_register_QQnumber;
	@InjectView(id = R.id.register_weixinNumber)
	EditText et_register_weixinNumber;
	@InjectView(id = R.id.register_emai)
	EditText et_register_email;

	@InjectView(click = "onClick", id = R.id.get_message)
	Button btn_get_message;
	@InjectView(click = "onClick", id = R.id.confirmtoregister)
	Button btn_confirmtoregister;
	/**
	 * Set only by the "fromActivity" branch of callBack. idNumber and userName go out with the SMS
	 * request; registerKey goes out with the final commit.
	 */
	private String idNumber;
	private String userName;
	/**
	 * Stored from the GETMESSAGE answer and sent again with the commit, so the SMS code has to be
	 * requested before registering.
	 */
	private String cellphoneKey;
	private String registerKey;
	@InjectView(id = R.id.explain_getmessage)
	TextView tv_explain_getmessage;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The controller and callback are installed once the activity exists, so submits triggered
		// later by the listeners and buttons have a controller to dispatch to and a callBack to
		// answer.
		this.setController(new RegisterFragmentCtrl(this));
		initUnit();
		this.setCallBack(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ADJUST_PAN shifts the window to keep the focused field above the soft keyboard instead
		// of resizing the layout.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View view = inflater.inflate(R.layout.fragment_registerstep2, container,
				false);
		return view;
	}

	// 为各输入框设置校验和字符过滤
	private void initUnit() {
		et_register_username.setFocusable(true);
		// 注册用户名判断
		et_register_username
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						String registerUserName = et_register_username
								.getText().toString().trim();
						// Acts only when focus leaves a non-empty field. For example, "abc12" (5
						// characters) alerts, while "abc123" is added to the request and sent as
						// CONFIRMUSER, with the result handled in callBack.
						if (!registerUserName.equals("") && !hasFocus) {
							if (registerUserName.length() < 6) {
								RegisterStep2Fragment.this.alert("用户名小于6位，请重新输入！");
							} else {
								request.addParameter("registerUserName",
										registerUserName);
								request.setCommand(RegisterFragmentCtrl.CONFIRMUSER);
								RegisterStep2Fragment.this.submit(RegisterStep2Fragment.this);
							}

						}
					}
				});
		// The watcher strips everything but letters and digits as the user types, so the length
		// check above counts only those characters.
		et_register_username.addTextChangedListener(new FilterWatcher(
				et_register_username));
		// 注册的密码判断
		et_register_password
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						String registerPassword = et_register_password
								.getText().toString().trim();
						// Only warns below 4 characters and does not block leaving the field. The
						// commit later checks just that the password is non-empty.
						if (!registerPassword.equals("") && !hasFocus) {

							if (registerPassword.length() < 4) {
								alert("密码小于4位，请重新输入！");
							}
						}

					}
				});
		et_register_password.addTextChangedListener(new FilterWatcher(
				et_register_password));
		// 注册的确认密码判断
		et_register_confirmpassword
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						String registerConfirmPassword = et_register_confirmpassword
								.getText().toString().trim();
						String registerPassword = et_register_password
								.getText().toString().trim();
						// Runs on both gaining and losing focus. A non-empty confirmation equal to
						// the password is added to the request at once. A mismatch alerts and
						// clears the field. An empty confirmation is ignored.
						if (!registerConfirmPassword.equals("")
								&& registerConfirmPassword
										.equals(registerPassword)) {
							request.addParameter("registerpassword",
									registerConfirmPassword);
						} else if (!registerConfirmPassword.equals("")
								&& !registerConfirmPassword
										.equals(registerPassword)) {
							alert("两次输入密码不同，请重新输入！");
							et_register_confirmpassword.setText("");
						}

					}
				});
		et_register_email.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = et_register_email.getText().toString();
				// The format is checked only when focus leaves a non-empty field, and the cursor
				// is put at the end for correction. The commit itself checks only that the email
				// is non-empty.
				if (!("").equals(str)) {
					if (!isEmail(str) && !hasFocus) {
						alert("输入邮箱格式不正确，请重新输入！");
						et_register_email.setSelection(str.length());
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_message:
			// Taps that PubFun.isFastDoubleClick reports as fast repeats are ignored, so repeated
			// taps do not send the request again.
			if (!PubFun.isFastDoubleClick()) {
				String phoneNumber = et_register_tele.getText().toString();
				// The phone is sent as typed, without trimming. The answer's cellphoneKey is kept
				// in callBack for the later commit.
				request.addParameter("registerphone", phoneNumber);
				request.addParameter("idNumber", idNumber);
				request.addParameter("userName", userName);
				request.setCommand(RegisterFragmentCtrl.GETMESSAGE);
				submit(this);
			}

			break;
		case R.id.confirmtoregister:
			if (!PubFun.isFastDoubleClick()) {
				// Fields are checked in order. The first empty one, or a password that differs from
				// its confirmation, raises an alert and break leaves the switch without
				// submitting. Only the user name is trimmed.
				String registerUserName = et_register_username.getText()
						.toString().trim();
				// 判断注册用户名是否为空
				if (isStrEmpty(registerUserName)) {
					alert("请输入用户名！");
					break;
				} else {
					request.addParameter("registerUserName", registerUserName);
				}
				// 判断注册密码是否为空
				String password = et_register_password.getText().toString();
				if (isStrEmpty(password)) {
					alert("密码不能为空，请输入！");
					break;
				} else if (!password.equals(et_register_confirmpassword.getText().toString())) {
					alert("两次输入密码不同，请重新输入！");
					break;
				} else {
					request.addParameter("registerpassword", password);
				}
				// 判断注册手机号是否为空
				String phone = et_register_tele.getText().toString();
				if (isStrEmpty(phone)) {
					alert("请填写您的实名手机号码！");
					break;
				} else {
					request.addParameter("registerphone", phone);
				}
				// 判断手机验证码是否为空
				String message = et_register_shortmessage.getText().toString();
				if (isStrEmpty(message)) {
					alert("请填写您收到的短信验证码！");
					break;
				} else {
					request.addParameter("registermessage", message);
				}
				// 判断邮箱是否为空
				String email = et_register_email.getText().toString();
				if (("").equals(email)) {
					alert("请填写您的常用邮箱！");
					break;
				} else {
					request.addParameter("registeremail", email);
				}
				// QQ号码可以为空
				String QQNumber = et_register_QQnumber.getText().toString();
				request.addParameter("registerQQNumber", QQNumber);
				// 微信号可以为空
				String wexin = et_register_weixinNumber.getText().toString();
				request.addParameter("registerwexin", wexin);

				// Both values come from earlier answers handled in callBack. If the SMS code was
				// never requested, cellphoneKey is still null here.
				request.addParameter("cellphoneKey", cellphoneKey);
				request.addParameter("key", registerKey);
				request.setCommand(RegisterFragmentCtrl.COMMIT);
				submit(this);
			}

			break;
		}
	}

	/**
	 * Null counts as non-empty, because "".equals(null) is false, and whitespace-only text also
	 * counts as filled.
	 */
	private boolean isStrEmpty(String str) {
		return ("").equals(str);
	}

	// 在EditText文本改变时，自动过滤不合适的字符
	/**
	 * 过滤多余的字符
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	private String stringFilter(String str) throws PatternSyntaxException {
		// 只允许字母和数字
		String regEx = "[^a-zA-Z0-9]";
		// Example: "ab c!1" becomes "abc1". The pattern is compiled on each call, and
		// FilterWatcher calls this on every text change.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * 输入的邮箱格式校验
	 * 
	 * @param email
	 * @return
	 * @throws PatternSyntaxException
	 */
	private Boolean isEmail(String email) throws PatternSyntaxException {
		String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(emailPattern);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * Keeps its EditText limited to letters and digits by rewriting the field whenever the text
	 * changes.
	 */
	class FilterWatcher implements TextWatcher {
		private EditText editText;

		public FilterWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the whole field rather than the changed range. setText fires onTextChanged
			// again, but the filtered text then equals itself, so the rewrite stops. The cursor is
			// moved to the end because setText resets it.
			String editable = editText.getText().toString();
			String str = stringFilter(editable);
			if (!editable.equals(str)) {
				editText.setText(str);
				editText.setSelection(str.length());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	@Override
	public void callBack(Request request, Response response) {
		String error = response.getError();
		// An empty error string means success. Any non-empty error is shown and no command branch
		// runs.
		if (error.length() > 0) {
			alert(error);
		} else {
			String command = request.getCommand();
			if (command.equals(RegisterFragmentCtrl.GETMESSAGE)) {
				// The key is kept for the commit and handed, with the activity, to MessageSender.
				cellphoneKey = (String) response.getParameter("cellphoneKey");
				MessageSender.sendMessage(cellphoneKey, getActivity());
			} else if (command.equals("fromActivity")) {
				// The key is read from the response, while the ID number and user name are read
				// from the request itself.
				registerKey = (String) response.getParameter("key");
				idNumber = (String) request.getParameter("idNumber");
				userName = (String) request.getParameter("userName");
			} else if (command.equals(RegisterFragmentCtrl.CONFIRMUSER)) {
				// The request that carried the checked user name becomes the fragment's request,
				// so later parameters are added to it.
				this.request = request;
				alert("该用户名未被注册，可以使用！");
			} else if (command.equals(RegisterFragmentCtrl.COMMIT)) {
				alert("注册成功！！！！");
				// The command is rewritten before forwarding, so RegisterActivity receives
				// "finishActivity" along with the response.
				request.setCommand("finishActivity");
				// 利用remotecallback方法，实现activity之间的信息传递
				remoteCallBack(RegisterActivity.class, request, response);
			}

		}

	}

}
