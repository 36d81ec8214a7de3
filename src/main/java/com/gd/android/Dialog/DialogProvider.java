/*
 * Shows short toasts and non-cancelable progress dialogs. Both progress variants go through
 * showDialog. It inflates the given layout, starts the clockwise and anticlockwise animations on
 * its two image views, sets the text and shows the dialog. The dialog is then returned, so callers
 * keep it only to dismiss it.
 */
package com.gd.android.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidstruts.R;

/**
 * 提示框：短提示及两种风格的进度框。进度框由调用本身显示。
 */
public class DialogProvider {

	public static void showToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 进度框：两个反向旋转的圆环及提示文字
	 */
	public static Dialog showProgressDialog(Context context, String message) {
		return showDialog(context, R.layout.layout_loading_dialog, R.id.process01,
				R.id.process02, message);
	}

	/**
	 * 进度框（不同的风格）
	 */
	public static Dialog showNewProgressDialog(Context context, String message) {
		return showDialog(context, R.layout.invoicing_process_dialog,
				R.id.invoicing_process01, R.id.invoicing_process02, message);
	}

	/**
	 * clockwise and anticlockwise are image view ids inside layout, and each layout must also
	 * contain a processtext TextView.
	 */
	private static Dialog showDialog(Context context, int layout, int clockwise,
			int anticlockwise, String message) {
		View view = View.inflate(context, layout, null);
		((ImageView) view.findViewById(clockwise)).startAnimation(AnimationUtils
				.loadAnimation(context, R.anim.clockwise_animation));
		((ImageView) view.findViewById(anticlockwise)).startAnimation(AnimationUtils
				.loadAnimation(context, R.anim.anticlockwise_animation));
		((TextView) view.findViewById(R.id.processtext)).setText(message);
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		// Back cannot close it, so the caller must dismiss the returned dialog.
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}
}
