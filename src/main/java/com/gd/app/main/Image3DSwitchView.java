/*
 * Frame layout with one full-size image view that shows one bitmap at a time, decoded from files
 * under the app's files directory. getData rebuilds the list from the registered picture info and
 * shows index 0. scrollToNext moves on cyclically, and show records the index and notifies the
 * listener. Tapping the view reports the current index only when the list is non-empty.
 */
package com.gd.app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片轮播：显示SharedData中登记的本地图片，每次显示一张。
 * 图片文件名为“登记的前缀_编号”，前缀为空时为“image”。
 */
public class Image3DSwitchView extends FrameLayout {

	public interface OnImageSwitchListener {
		void onClick(int currentImage);

		void onImageSwitch(int currentImage);
	}

	private final ImageView imageView;
	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private int currentImage;
	private OnImageSwitchListener listener;

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && !bitmaps.isEmpty()) {
					listener.onClick(currentImage);
				}
			}
		});
		// Data is loaded only at runtime, not in the layout editor preview.
		if (!isInEditMode()) {
			getData();
		}
	}

	public void setOnImageSwitchListener(OnImageSwitchListener listener) {
		this.listener = listener;
	}

	/**
	 * 重新加载登记的图片并从第一张开始显示
	 */
	public void getData() {
		bitmaps.clear();
		List<String[]> list = MyApp.getNewSharedData().getPicsinfo();
		String imgpath = getContext().getFilesDir().getPath() + "/Image";
		if (list != null) {
			for (String[] info : list) {
				// Each entry holds a prefix at index 0 and a number at index 1. For example, {"",
				// "3"} reads the file Image/image_3.
				String prefix = info[0].length() > 0 ? info[0] : "image";
				// 解码失败的也占一个位置，使序号与登记的列表一致
				bitmaps.add(BitmapFactory.decodeFile(new File(imgpath, prefix + "_" + info[1]).getPath()));
			}
		}
		show(0);
	}

	/**
	 * 切换到下一张，最后一张之后回到第一张
	 */
	public void scrollToNext() {
		if (!bitmaps.isEmpty()) {
			// For example, with 3 bitmaps, index 2 wraps to (2+1)%3 = 0.
			show((currentImage + 1) % bitmaps.size());
		}
	}

	private void show(int index) {
		currentImage = index;
		// An empty list clears the image and still reports index 0 to the listener.
		imageView.setImageBitmap(bitmaps.isEmpty() ? null : bitmaps.get(index));
		if (listener != null) {
			listener.onImageSwitch(index);
		}
	}
}
