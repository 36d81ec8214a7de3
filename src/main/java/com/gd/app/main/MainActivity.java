/*
 * Runs the main screen: a three-tab bottom bar that swaps fragments into the mainFragment
 * container, a left and a right sliding menu managed through SlidingActivityHelper, and an ad
 * image carousel that advances by itself. onCreate submits a "getpictures" request, and callBack
 * receives the replies. Pictures are saved as PNG files under the Image folder of the files dir,
 * recorded as [path, id, web] entries in the shared SharedData, and the switch view is then told
 * to reload. Push messages arrive as "receive" commands: announcements become a system
 * notification that opens ShowContentActivity, and advertisements trigger a single "getpicture"
 * request. An integer stack records which side menu is open, so the back key closes that menu
 * before the double-press exit applies.
 */
package com.gd.app.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.announcement.ShowContentActivity;
import com.gd.app.main.hr.HumanResourceFragment;
import com.gd.app.main.mainfun.MainCtrl;
import com.gd.app.main.menu.MenuFragment;
import com.gd.app.main.navigation.NavigationListFragment;
import com.gd.app.main.si.SITabHostFragment;
import com.gd.app.pub.SharedData;
import com.gd.app.pushreceiver.MessageForReceive;
import com.gd.app.template.AbstractActivityTemplate;
import com.gd.common.util.Utils;
import com.gd.ruaner.common.message.MessageType;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.ioc.annotation.InjectView;

@SuppressLint("NewApi")
public class MainActivity extends AbstractActivityTemplate implements
		SlidingActivityBase, ICallBack {

	@Inject
	EventBus bus;
	/**
	 * Sliding
	 */
	private SlidingActivityHelper mHelper;
	/**
	 * Taken from mHelper after the behind view is set. The primary (left) menu holds the menu
	 * fragment, and the secondary (right) menu holds the navigation list.
	 */
	private SlidingMenu mSlidingMenu;

	/**
	 * Value 1 is pushed when the left menu opens and 2 when the right navigation menu opens. Each
	 * is popped by the matching close button or by onKeyDown, which uses the popped value to
	 * decide what to close.
	 */
	private Stack<Integer> stack = new Stack<Integer>();
	/**
	 * BottomTabs
	 */
	@InjectView(id = R.id.humanresource, click = "onClick")
	TextView tv_humanresource;
	@InjectView(id = R.id.humanaffair, click = "onClick")
	TextView tv_humanaffair;
	@InjectView(id = R.id.socialinsurance, click = "onClick")
	TextView tv_socialinsurance;

	/**
	 * MainFragment
	 */
	private BuildingFragment buildingFragment;

	/**
	 * Advertise Management
	 */
	@InjectView(id = R.id.image_switch_view)
	Image3DSwitchView isv_image_switch_view;
	/**
	 * Index of the image the switch view last reported through onImageSwitch.
	 */
	private int curimageid;
	/**
	 * 定时轮播广告图片
	 */
	private static Handler handler;
	private Runnable switchRunnable;
	/**
	 * Delay in milliseconds between automatic carousel advances, that is 8 seconds.
	 */
	private final static int TIME = 8000;

	/**
	 * Set before the getpictures request is submitted, because both image-saving methods build
	 * their paths from it.
	 */
	String imgpath;

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SlidingMenu helper
		mHelper = new SlidingActivityHelper(this);
		mHelper.onCreate(savedInstanceState);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The controller and callback are set before submit, so the getpictures reply is delivered
		// to callBack.
		setController(new MainCtrl(this));
		setCallBack(this);

		imgpath = getFilesDir().getPath() + "/Image";

		// Asks for the full ad set. The reply comes back in callBack as "getpictures" and replaces
		// every stored image and entry.
		request.setCommand("getpictures");
		submit(this);

		// SlidingMenu
		initSlidingMenu();

		// ViewPager for Advertising
		initAdvertise();

		// Kept as one instance, so returning to the third tab reuses it, while the other two tabs
		// get a new fragment on each click.
		buildingFragment = new BuildingFragment();

		// Starts on the social insurance tab and styles its button as selected, matching the
		// socialinsurance branch of onClick.
		setFragmentLayout(R.id.mainFragment, new SITabHostFragment());
		tv_socialinsurance.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.three_main_selected));
		tv_socialinsurance.setTextColor(getResources().getColor(
				R.color.three_main_selectedtextcolor));

	}

	private void initSlidingMenu() {
		// 设置滑动的侧边栏
		setBehindContentView(R.layout.fragment_usercenter_container);
		// The behind view must exist before a fragment can be placed into its menu_frame
		// container.
		setFragmentLayout(R.id.menu_frame, new MenuFragment());
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setSecondaryMenu(R.layout.navigationframe);
		setFragmentLayout(R.id.navigation, new NavigationListFragment());

		// LEFT_RIGHT turns on both the primary and the secondary menu. With both touch modes set
		// to NONE, the menus open and close only through the buttons handled in onClick and
		// through the back key, not by swiping.
		mSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setFadeDegree(0.58f);
		mSlidingMenu.setFadeEnabled(true);
	}

	/**
	 * Setting for ViewPager to switch on time
	 */
	private void initAdvertise() {
		isv_image_switch_view
				.setOnImageSwitchListener(new Image3DSwitchView.OnImageSwitchListener() {

					@Override
					public void onClick(int currentImage) {
						// Maps the tapped index to the entry at the same position in the stored
						// picture list and opens its web address (element 2) in a browser. An
						// entry with an empty address opens nothing, and an index past the end of
						// the list does nothing.
						SharedData share = MyApp.getSharedData();
						List<String[]> list = share.getPicsinfo();
						for (int i = 0; i < list.size(); i++) {
							Log.i("currentImagecurrentImagecurrentImagecurrentImage",String.valueOf(currentImage));
							if(currentImage==i){
								String url = list.get(i)[2];// 获取web
								if(url.length()!=0){
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(url));
									startActivity(intent);
								}
								break;
							}
						}
					}

					@Override
					public void onImageSwitch(int currentImage) {
						curimageid = currentImage;
					}
				});
		// Handler() binds to the looper of the thread running onCreate, the main thread, so
		// scrollToNext runs on the UI thread.
		handler = new Handler();
		switchRunnable = new Runnable() {
			// Each run schedules the next one, so the view advances every TIME ms until onDestroy
			// removes it.
			public void run() { // 在 run 里面重新调用此定时器，达到重复执行
				isv_image_switch_view.scrollToNext();
				handler.postDelayed(switchRunnable, TIME);
			}
		};
		// The first advance happens TIME ms after creation, not immediately.
		handler.postDelayed(switchRunnable, TIME);
	}

	@Override
	public void onClick(View v) {
		// Each StatService page start is paired with an end on the matching close button, and each
		// menu open pushes to stack while its close button pops, keeping stack in step with what
		// is shown.
		switch (v.getId()) {
		case R.id.slidingout:
			StatService.onPageStart(this, "personInfomation");
			mSlidingMenu.showMenu(true);
			stack.push(1);
			break;
		case R.id.slidingback:
			StatService.onPageEnd(this, "personInfomation");
			mSlidingMenu.showContent();
			stack.pop();
			break;
		case R.id.ivright:
			StatService.onPageStart(this, "navigation");
			// Without a network the navigation menu does not open and nothing is pushed, so stack
			// stays unchanged.
			if (Utils.IsNetworkAvailable(this) == false) {
				alert("当前网络不可用，请检查网络设置！");
				return;
			}
			// openlocation reaches NavigationListFragment through remoteCallBack before the menu
			// slides in. The slidingback2 branch and the back key send stoplocation to pair with
			// it.
			request.setCommand("openlocation");
			remoteCallBack(NavigationListFragment.class, request, response);
			mSlidingMenu.showSecondaryMenu(true);
			stack.push(2);
			break;
		case R.id.slidingback2:
			StatService.onPageEnd(this, "navigation");
			request.setCommand("stoplocation");
			remoteCallBack(NavigationListFragment.class, request, response);
			mSlidingMenu.showContent();
			stack.pop();
			break;
		// Each tab branch first calls clickEffect to reset all three buttons, then highlights only
		// the clicked one.
		case R.id.socialinsurance:
			clickEffect();
			tv_socialinsurance.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.three_main_selected));
			tv_socialinsurance.setTextColor(getResources().getColor(
					R.color.three_main_selectedtextcolor));
			setFragmentLayout(R.id.mainFragment, new SITabHostFragment());
			break;
		case R.id.humanresource:
			clickEffect();
			tv_humanresource.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.three_main_selected));
			tv_humanresource.setTextColor(getResources().getColor(
					R.color.three_main_selectedtextcolor));
			setFragmentLayout(R.id.mainFragment, new HumanResourceFragment());
			break;
		case R.id.humanaffair:
			clickEffect();
			tv_humanaffair.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.three_main_selected));
			tv_humanaffair.setTextColor(getResources().getColor(
					R.color.three_main_selectedtextcolor));
			setFragmentLayout(R.id.mainFragment, buildingFragment);
			break;

		default:
			break;

		}
	}

	/**
	 * Sets a transparent background and the normal text colour on all three tabs. Callers then
	 * restyle the chosen tab.
	 */
	private void clickEffect() {
		tv_socialinsurance.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		tv_socialinsurance.setTextColor(getResources().getColor(
				R.color.three_main_textcolor));
		tv_humanresource.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		tv_humanresource.setTextColor(getResources().getColor(
				R.color.three_main_textcolor));
		tv_humanaffair.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		tv_humanaffair.setTextColor(getResources().getColor(
				R.color.three_main_textcolor));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delete, volume and menu keys return at once, so they never pop stack or trigger the exit
		// logic.
		if (KeyEvent.KEYCODE_DEL == keyCode || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP|| keyCode == KeyEvent.KEYCODE_MENU)
		    return false;
		// Any other key pops the top of stack, and an empty stack yields 0 (no menu open).
		// Example: after the right menu opens, stack is [2]. The next key press pops 2, sends
		// stoplocation and shows the content.
		int i = 0;
		if (stack.size()==0) {
		    i = 0;
		}else{
		    i = stack.pop();
		}
		if (i == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// The first back press sets isExit and shows a hint, and a Timer clears the flag
				// after 2000 ms. Only a second back press within those 2 seconds finishes the
				// activity and ends the process.
				if (!isExit) {
					isExit = true;
					alert("再按一次退出程序");

					Timer tExit = new Timer();
					tExit.schedule(new TimerTask() {
						@Override
						public void run() {
							isExit = false; // 取消退出
						}
					}, 2000);

				} else {
					finish();
					System.exit(0);
				}
			}
		} else if (i == 1) {
			mSlidingMenu.showContent();
		} else if (i == 2) {
			request.setCommand("stoplocation");
			remoteCallBack(NavigationListFragment.class, request, response);
			mSlidingMenu.showContent();
		}

		// Every branch returns false, so this method does not report the key as consumed.
		return false;
	}

	/**
	 * 退出程序
	 */
	private static Boolean isExit = false;

	/**
	 * 初始化单张图片
	 * 
	 * @param str
	 */
	private void initSingleBitmapFromNet(String str, String id, String web) {
		// Decodes the Base64 image and saves it as image_<id> in imgpath. If a file on disk has
		// the same id as the oldest entry (index 0), that file and that entry are removed before
		// the new entry ["", id, web] is appended and committed.
		try {

			SharedData share = MyApp.getSharedData();

			byte[] b = Base64.decode(str, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

			// 本地路径文件保存成 文件夹+文件名
			String filepath = "";
			String imgname = "image_" + id;
			// imageFile throws for an id that would put the file outside imgpath. That happens
			// before any file or entry is touched, whereas a failure opening the output stream
			// comes after the oldest image may already be gone.
			File filenew = imageFile(imgname);

			File file = new File(imgpath);
			// mkdir creates only the final Image level under the files dir.
			if (!file.exists()) {
				file.mkdir();
			}
			File[] files = file.listFiles();
			List<String[]> piclist = share.getPicsinfo();

			// Stored entries hold [0] path (empty), [1] id and [2] web. The name part after "_" is
			// compared with the id. An empty list has no first entry, and nothing is deleted.
			String[] node = piclist.isEmpty() ? new String[3] : piclist.get(0);
			// 删除
			for (int i = 0; i < files.length; i++) {
				String name = files[i].getName();
				String[] namepair = name.split("_");
				if (namepair[1].equals(node[1])) {
					files[i].delete();
					piclist.remove(0);
					break;
				}
			}

			FileOutputStream fos = new FileOutputStream(filenew);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			String[] tempnode = new String[3];
			tempnode[0] = filepath;
			tempnode[1] = id;
			tempnode[2] = web;
			piclist.add(tempnode);
			// Once committed, the new entry is visible to the switch view when callBack calls
			// getData.
			share.setPicsinfo(piclist);
			share.commit();

			// 释放内存
			bitmap.recycle();
			bitmap = null;
			fos.flush();
			fos.close();
			fos = null;
		} catch (IOException ex) {
			Log.e("IOException", ex.toString());
		}
	}

	/**
	 * Resolves both the directory and the file to canonical paths and accepts the name only if the
	 * file's parent is exactly imgpath. Example: "image_5" has imgpath as its parent and is
	 * accepted, while "image_a/b" has parent imgpath/image_a and is rejected with an IOException.
	 */
	private File imageFile(String name) throws IOException {
		File dir = new File(imgpath).getCanonicalFile();
		File f = new File(dir, name).getCanonicalFile();
		if (!dir.equals(f.getParentFile())) {
			throw new IOException("Invalid image name: " + name);
		}
		return f;
	}

	/**
	 * 初始化多张图片
	 * 
	 * @param list
	 */
	private void initMulBitmapFromNet(ArrayList<String[]> list) {
		// A non-empty list replaces everything. Incoming nodes are laid out [id, web, Base64
		// image], while stored entries are ["", id, web].
		if (list != null && list.size() > 0) {

			SharedData share = MyApp.getSharedData();

			List<String[]> piclist = share.getPicsinfo();
			// The cleared list is committed before the files are deleted, so the stored list is
			// already empty when the images are removed.
			piclist.clear();
			share.setPicsinfo(piclist);
			share.commit();

			// 删除
			File file = new File(imgpath);
			if (!file.exists()) {
				file.mkdir();
			}
			File[] files = file.listFiles();
			for (int j = 0; j < files.length; j++) {
				files[j].delete();
			}
			Bitmap bitmap;
			int count = list.size();
			for (int i = 0; i < count; i++) {
				// 获取网络上的文件
				String[] node = list.get(i);
				String id = node[0];
				String str = node[2];
				String web = node[1];
				// A failed image is logged and skipped, the remaining nodes are still saved, and
				// the list is committed once after the loop.
				try {
					byte[] b = Base64.decode(str, Base64.DEFAULT);
					bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
					// 本地路径文件保存成 文件夹+文件名
					String filepath = "";
					String imgname = "image_" + id;
					File filenew = imageFile(imgname);
					FileOutputStream fos = new FileOutputStream(filenew);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

					String[] tempnode = new String[3];
					tempnode[0] = filepath;
					tempnode[1] = id;
					tempnode[2] = web;
					piclist.add(tempnode);
					// 释放内存
					bitmap.recycle();
					bitmap = null;
					fos.flush();
					fos.close();
					fos = null;

				} catch (IOException ex) {
					Log.i("IOException", ex.toString());
				}
			}
			share.setPicsinfo(piclist);
			share.commit();

		} else {
			// 默认下载本地文件
			SharedData share = new SharedData();

			// With a null or empty list, five copies of one bundled drawable are written as JPEG
			// files named temp_0 to temp_4. They are recorded as ["temp", index, ""] in a newly
			// created SharedData, which is then committed.
			int[] pictures = new int[] { R.drawable.item01,
					R.drawable.item01, R.drawable.item01,
					R.drawable.item01, R.drawable.item01 };
			File fi = new File(imgpath);
			if (!fi.exists()) {
				fi.mkdir();
			}

			Bitmap bmp;
			String[] picinfo = null;
			ArrayList<String[]> piclist = new ArrayList<String[]>();
			for (int i = 0; i < pictures.length; i++) {
				try {
					picinfo = new String[3];

					bmp = BitmapFactory.decodeResource(getResources(),
							pictures[i]);

					StringBuffer bufferTemp = new StringBuffer();
					bufferTemp.append(imgpath);
					bufferTemp.append(File.separator);
					bufferTemp.append("temp_");
					bufferTemp.append(Integer.toString(i));

					picinfo[0] = "temp";
					picinfo[1] = Integer.toString(i);
					picinfo[2] = "";// 默认下载的没有网址

					File file = new File(bufferTemp.toString());
					FileOutputStream fos = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					piclist.add(picinfo);
					// 释放内存
					bmp.recycle();
					bmp = null;
					fos.flush();
					fos.close();
					fos = null;

				} catch (FileNotFoundException ex) {
					Log.e("FileNotFoundException", ex.toString());

				} catch (IOException ex) {
					Log.e("IOException", ex.toString());

				}

			}
			share.setPicsinfo(piclist);
			share.commit();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The rotation ends with this screen.
		handler.removeCallbacks(switchRunnable);
	}

	/*
	 * ++++++++++++++++++++++++++SLidingmemu配置+++++++++++++++++++++++++++++++++
	 */

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// super runs first, then the helper, which finishes attaching the sliding menu to the
		// activity.
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate(savedInstanceState);
	}

	@Override
	public View findViewById(int id) {
		// Views inside the behind (menu) layouts are not part of the main content, so lookups fall
		// back to mHelper when the activity itself finds nothing.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		return mHelper.findViewById(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mHelper.onSaveInstanceState(outState);
	}

	/**
	 * Sets the content view from a layout resource, which is inflated and
	 * passed on as the content view.
	 * 
	 * @param id
	 *            The layout resource to inflate.
	 */
	@Override
	public void setContentView(int id) {
		// Every setContentView overload ends in the two-argument form, which registers the view
		// with mHelper as the content above the menus. Inflating with a null parent replaces the
		// layout's root params with MATCH_PARENT on both axes.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	/**
	 * Sets the content view to an explicit view. This view is placed directly
	 * into the activity's view hierarchy. It can itself be a complex view
	 * hierarchy.
	 * 
	 * @param v
	 *            The desired content to display.
	 */
	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		mHelper.registerAboveContentView(v, params);
	}

	public void setBehindContentView(int id) {
		// Like setContentView, every overload ends in the three-argument form, which hands the
		// view to mHelper as the menu layer.
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	public void setBehindContentView(View view) {
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		mHelper.setBehindContentView(view, layoutParams);
	}

	public SlidingMenu getSlidingMenu() {
		return mHelper.getSlidingMenu();
	}

	public void toggle() {
		mHelper.toggle();
	}

	public void showContent() {
		mHelper.showContent();
	}

	public void showMenu() {
		mHelper.showMenu();
	}

	public void showSecondaryMenu() {
		mHelper.showSecondaryMenu();
	}

	public void setSlidingActionBarEnabled(boolean b) {
		mHelper.setSlidingActionBarEnabled(b);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper gets the first chance at each key-up event, and the activity handles it only
		// when the helper returns false.
		boolean b = mHelper.onKeyUp(keyCode, event);
		if (b)
			return b;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void callBack(Request request, Response response) {
		// A non-empty error is shown and nothing else runs. Otherwise the request's command
		// selects the branch.
		String err = response.getError();
		if(err.length()>0){
			alert(err);
		}else{
		String cmd = request.getCommand();
		if (cmd.equals("receive")) {
			// extra is a JSON string parsed into MessageForReceive. Its title becomes the
			// notification text, and its content carries the item id.
			String message = (String) request.getParameter("extra");
			Gson gson = new Gson();
			MessageForReceive extra = gson.fromJson(message,
					MessageForReceive.class);
			String alert = extra.getTitle();
			String type = extra.getType();
			String id = extra.getContent();
			if (type.equals(MessageType.announce)) {
				// Notification
				int icon = R.drawable.announcepic;
				CharSequence tickerText = alert;
				long when = System.currentTimeMillis();
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
				Notification notification = new Notification(icon, tickerText,
						when);
				notification.defaults |= Notification.DEFAULT_SOUND; // 声音
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				Context context = getApplicationContext();
				CharSequence contentTitle = alert;
				CharSequence contentText = "点此进入";
				Intent notificationIntent = new Intent(MainActivity.this,
						ShowContentActivity.class);
				// The id is added to this request, which is then put into the intent as a
				// Serializable together with the response, for ShowContentActivity to read.
				request.addParameter("id", id);
				Bundle intentdata = new Bundle();
				intentdata.putSerializable("request", request);
				intentdata.putSerializable("response", response);
				notificationIntent.putExtras(intentdata);
				// With request code 0 and FLAG_CANCEL_CURRENT, any earlier pending intent is
				// cancelled, so a tap opens the newest message's extras.
				PendingIntent contentIntent = PendingIntent.getActivity(
						MainActivity.this, 0, notificationIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);

				// 用上面的属性初始化 Notification
				notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
				notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
				// The notification id is fixed at 0, so a new announcement replaces the previous
				// one in the status bar.
				notification.contentIntent = contentIntent;
				// 使用 mNotification ID 来显示该Notification
				mNotificationManager.notify(0, notification);

			} else if (type.equals(MessageType.advertise)) {
				// Reuses the activity's own request field rather than the callback parameter. The
				// reply returns to callBack as "getpicture".
				this.request.addParameter("id", id);
				this.request.setCommand("getpicture");
				submit(this);
			}
		} else if (cmd.equals("getpicture")) {
			// The reply carries the Base64 image and web address, and the id is read back from the
			// request that asked for it. getData makes the switch view reload after the stored
			// list changes.
			String str = (String) response.getParameter("imagestr");
			String id = (String) request.getParameter("id");
			String web = (String) response.getParameter("web");
			initSingleBitmapFromNet(str, id, web);
			isv_image_switch_view.getData();
		} else if (cmd.equals("getpictures")) {
			// Each element is a node laid out [id, web, Base64 image], as initMulBitmapFromNet
			// reads it.
			ArrayList<String[]> list = (ArrayList<String[]>) response
					.getParameter("list");
			initMulBitmapFromNet(list);
			isv_image_switch_view.getData();
		}
	}
	}

}
