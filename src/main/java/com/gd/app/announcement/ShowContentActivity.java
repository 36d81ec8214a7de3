/*
 * Shows one announcement's body in a WebView. onCreate takes the id from the "request" intent
 * extra and submits "querycontent" through AnnouncementCtrl. callBack passes the returned content
 * to LoadData. LoadData loads a bundled HTML page and exposes a JavaScript object named "post".
 * When the page calls post.getString(), the escaped content is passed to the page's InSert
 * function on the UI thread.
 */
package com.gd.app.announcement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.gd.android.Activity.AbstractActivity;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 展示公告信息:action
 */
public class ShowContentActivity extends AbstractActivity implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_business_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@InjectView(id = R.id.showcontent)
	WebView wv_showcontent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcontent);
		tv_business_title.setText("公告内容");
		setCallBack(this);
		setController(new AnnouncementCtrl(this));
		// Stays empty when the intent has no extras.
		String id="";
		Intent intent =getIntent();
		Bundle bundle =intent.getExtras();
		if(bundle!=null){
			Request request=(Request)bundle.getSerializable("request");
			id=(String)request.getParameter("id");
		}
		// This is the activity's inherited request field, not the local Request read from the
		// bundle above.
		request.addParameter("id", id);
		request.setCommand("querycontent");
		showProcessDialog();
		submit(this);
	}

	/**
	 * 加载数据到webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void LoadData(final String content) {
		WebSettings webSettings = wv_showcontent.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		wv_showcontent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv_showcontent.setWebChromeClient(new WebChromeClient());
		wv_showcontent.getSettings().setJavaScriptEnabled(true);
		wv_showcontent.loadUrl("file:///android_asset/announce.html");
		// The content is escaped so that quotes and backslashes become %22 and %5c and cannot end
		// the JavaScript string literal.
		wv_showcontent.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getString() {
				// The bridge calls this on its own thread; the WebView is touched on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						wv_showcontent.loadUrl("javascript:InSert(\"" + escape(content)
								+ "\")");
					}
				});
			}
		}, "post");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		}

	}

	/**
	 * 将中文解析成unicode码javascript不能识别中文
	 */
	private String escape(String src) {
		// Letters and digits stay as they are. Chars below 256 become %XX, others %u plus
		// four lowercase hex digits. Example: "a 中" becomes "a%20%u4e2d".
		int i;
		char j;
		StringBuffer tmp = new StringBuffer();
		// The longest escape is six characters ("%u" plus four hex digits), so this capacity fits
		// any input without growing.
		tmp.ensureCapacity(src.length() * 6);
		for (i = 0; i < src.length(); i++) {
			j = src.charAt(i);
			// These checks pass any cased Unicode letter, so a letter such as 'é' is kept as it
			// is. Letters without case, such as CJK ideographs, are escaped.
			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				tmp.append(j);
			else if (j < 256) {
				tmp.append("%");
				// Pads to two hex digits. For example, a newline (10) becomes "%0a".
				if (j < 16)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			} else {
				tmp.append("%u");
				// Pads to four hex digits, for example U+02C7 becomes "%u02c7".
				if (j < 4096)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			}
		}
		return tmp.toString();
	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		if (error.length() > 0) {
			alert(error);
		} else {
			String cmd = request.getCommand();
			if (cmd.equals("querycontent")) {
				String content = (String) response.getParameter("content");
				// LoadData reconfigures the WebView and reloads the page on each call.
				LoadData(content);
			}
		}

	}
}
