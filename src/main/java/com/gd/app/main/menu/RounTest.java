/*
 * Shows a rounded copy of a drawable image and slides a content panel one way or the other each
 * time the image is tapped. initValues sizes the panel from the screen height and sets its
 * starting bottom margin. ScrollTask then moves that margin in 30-pixel steps every 30 ms until it
 * is clamped at bottomEdge or topEdge. onCreate starts a +30 scroll, so the panel opens at
 * bottomEdge.
 */
package com.gd.app.main.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gd.android.R;
import com.gd.common.util.Utils;

public class RounTest extends Activity {
    
private View personInfo;
private View contentTran;
private LinearLayout.LayoutParams contentTranParams;
private int screenHeight;
private int bottomEdge = 0;
private int topEdge;
/**
 * The panel's height is the screen height minus this many pixels.
 */
private int contentPadding = 300;

/**
 * True while the panel sits at the bottomEdge end; each tap scrolls the other way and flips it.
 */
private boolean flag = true;


@Override
public void onCreate(Bundle savedInstanceState) {
  // Window features must be requested before setContentView, or Android throws.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  super.onCreate(savedInstanceState);
  setContentView(R.layout.roundtest);
  initValues();
  scrollToPersonInfo();
  
  //显示圆形图像
  Bitmap  bmp  =  BitmapFactory.decodeResource(getResources(),
          R.drawable.cc);
  ImageView ima = (ImageView)findViewById(R.id.roundimage);
  ima.setImageBitmap(Utils.toRoundBitmap(bmp));
}


/**
* 初始化控件和变量值
*/
@SuppressLint("NewApi")
private void initValues() {
  WindowManager wm = getWindowManager();
  Display display = wm.getDefaultDisplay();
  Point size = new Point();
  display.getSize(size);
  screenHeight = size.y;
  personInfo = findViewById(R.id.personInfo);
  contentTran = findViewById(R.id.contentTran);
  contentTranParams = (LinearLayout.LayoutParams) contentTran.getLayoutParams();
  // Example: on a 1920 px screen the panel is 1620 px tall, and topEdge is 640 - 1620 = -980, so
  // the margin ranges from -980 to bottomEdge 0.
  contentTranParams.height = screenHeight - contentPadding;
  topEdge = screenHeight / 3 -  contentTranParams.height;
  contentTranParams.bottomMargin = topEdge;
  personInfo.getLayoutParams().height = screenHeight;
  
  findViewById(R.id.roundimage).setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
          if(flag==false){
              scrollToPersonInfo();
              flag = true;
          }else{
              scrollToContentTran();
              flag = false;
          }
          
      }
  });
}

/**
* 向上滑动
*/
private void scrollToContentTran() {
  new ScrollTask().execute(-30);
}

/**
* 向下滑动
*/
private void scrollToPersonInfo() {
  new ScrollTask().execute(30);
}

class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

  @Override
  protected Integer doInBackground(Integer... speed) {
    // Starts from the current margin, so each scroll continues from wherever the last one stopped.
    int bottomMargin = contentTranParams.bottomMargin;
    while (true) {
      bottomMargin = bottomMargin + speed[0];
      // Past either edge the margin is clamped and the loop ends; the clamped value is applied by
      // onPostExecute rather than being published.
      if (bottomMargin > bottomEdge) {
        bottomMargin = bottomEdge;
        break;
      }
      if (bottomMargin < topEdge) {
        bottomMargin = topEdge;
        break;
      }
      // Each step is applied in onProgressUpdate on the UI thread, because this loop runs on a
      // background thread where views must not be touched.
      publishProgress(bottomMargin);
      sleep(30);
    }
    return bottomMargin;
  }

  @Override
  protected void onProgressUpdate(Integer... bottomMargin) {
    contentTranParams.bottomMargin = bottomMargin[0];
    contentTran.setLayoutParams(contentTranParams);
  }

  @Override
  protected void onPostExecute(Integer bottomMargin) {
    contentTranParams.bottomMargin = bottomMargin;
    contentTran.setLayoutParams(contentTranParams);
  }

}

/**
 * An interruption is only logged, so the scroll loop carries on.
 */
private void sleep(long millis) {
  try {
    Thread.sleep(millis);
  } catch (InterruptedException e) {
    e.printStackTrace();
  }
}


}
