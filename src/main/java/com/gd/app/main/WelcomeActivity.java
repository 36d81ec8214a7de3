/*
 * Shows the splash image with a fade, then sends the user on when the fade ends. On first run,
 * when shared data holds no picture info, onCreate writes bundled images as JPEG files under the
 * app's Image folder and saves their info. When the animation ends, a saved password starts an
 * auto-login submitted through LoginCtrl, and its result comes back to callBack. Without a saved
 * password, the stored first-use value picks MainActivity or GuideActivity. Each path that opens
 * another page also finishes this activity.
 */
package com.gd.app.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.login.LoginCtrl;
import com.gd.app.pub.SharedData;
import com.gd.app.pub.UserInfo;
import com.gd.app.template.AbstractActivityTemplate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * @describe 程序广告页面。
 * 其中包括广告显示、图片预加载、登录判断等功能。
 *
 */
public class WelcomeActivity extends AbstractActivityTemplate implements
		Animation.AnimationListener,ICallBack {
	private ImageView iv_imageview = null;// 定义显示图片的控件
	private Animation alphaAnimation = null;// 定义渐变动画效果
	private UserInfo user;
	private String imgpath;
	SharedData share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Image folder under the app's private files directory; it must be set before
		// initBitmapFromDrawable runs, since every file path there is built from it.
		imgpath = getFilesDir().getPath() + "/Image";
		share = MyApp.getNewSharedData();
		ArrayList<String[]> list = (ArrayList<String[]>) share.getPicsinfo();
		if (list == null) {// 没有图片信息则从Drawable重新生成
			initBitmapFromDrawable();
			// Fetched again because the shared data read above came before initBitmapFromDrawable
			// committed its picture list through a separate instance.
			share = MyApp.getNewSharedData();
		}
		iv_imageview = (ImageView) findViewById(R.id.welcome_image_view);
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);// 动画过程控制
		alphaAnimation.setFillEnabled(true);
		// Fill-after keeps the last frame of the fade on screen once the animation stops, until
		// the next page opens.
		alphaAnimation.setFillAfter(true);
		iv_imageview.setAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(this);// 设置动画的监听器

		// The controller must be in place before the fade ends, because onAnimationEnd may submit
		// a login request for it to dispatch.
		setController(new LoginCtrl(this));
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		user = MyApp.getNewUser();

		// A non-empty saved password means auto-login; a null or empty one skips the network and
		// navigates at once.
		if (user.getPassword()!=null && user.getPassword().length()>0) {
			request.addParameter("username", user.getUserId());
			request.addParameter("password", user.getPassword());
			request.addParameter("ischecked", true);
			request.setCommand("login");
			showProcessDialog("正在登录");
			// The reply comes back to callBack, which closes the progress dialog and navigates.
			submit(this);
		} else {
			//非首次使用则跳过引导页面
			if(user.getFirstUse()!=null && user.getFirstUse().equals("true")){
				openActivity(MainActivity.class);
			}else{
				openActivity(GuideActivity.class);
			}
			finish(); // 跳转页面后须销毁此Activity
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/*
	 * 从Drawable写入本地图片目录
	 */
	private void initBitmapFromDrawable() {
		// A fresh local instance that shadows the field; the picture list is committed through it.
		SharedData share = new SharedData();
		// Five entries, all the same drawable, so five identical files are written.
		int pictures[] = { R.drawable.item01, R.drawable.item01,
				R.drawable.item01, R.drawable.item01, R.drawable.item01 };

		File imageDir = new File(imgpath);
		if (!imageDir.exists()) {
			imageDir.mkdir();
		}
		ArrayList<String[]> picList = new ArrayList<String[]>();
		File file;
		for (int i = 0; i < pictures.length; i++) {
			try {
				// Each entry is temp, the index, then an empty string; for i = 2 the file is
				// imgpath/temp_2 and the entry is temp, 2, empty.
				String[] picinfo = new String[3];
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						pictures[i]);
				StringBuffer bufferTemp = new StringBuffer();
				bufferTemp.append(imgpath);
				bufferTemp.append(File.separator);
				bufferTemp.append("temp_");
				bufferTemp.append(Integer.toString(i));
				picinfo[0] = "temp";
				picinfo[1] = Integer.toString(i);
				picinfo[2] = "";
				file = new File(bufferTemp.toString());
				FileOutputStream fos = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				// Added only after the JPEG was written; if the file cannot be opened, the
				// exception skips this index and the loop goes on.
				picList.add(picinfo);
				bmp.recycle();
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				Log.e("FileNotFoundException", e.toString());
			} catch (IOException e) {
				Log.e("IOException", e.toString());
			}
		}

		share.setPicsinfo(picList);
		share.commit();
	}


	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// Any non-empty error text counts as a failed login.
		if (error.length() > 0) {
			alert("自动登录失败！");
			// The saved user is cleared, and the app still goes to the main page.
			user.clear();
			//如果登录信息无效则直接进入主页
			openActivity(MainActivity.class);
			finish(); // 跳转页面后须销毁此Activity
		} else {
			// Only a successful login reply navigates; replies for other commands are ignored
			// here.
			if (request.getCommand().equals("login")) {
				openActivity(MainActivity.class);
				finish(); // 跳转页面后须销毁此Activity
			}
		}
	}
}
