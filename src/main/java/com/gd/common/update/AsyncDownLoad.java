/*
 * Downloads an update from the version's URL while a non-cancelable dialog shows progress as a
 * percentage. It then either launches the package installer on the resulting apk or toasts the
 * failure text. With flag PATCH, the download is saved as patchName, and bspatch combines it with
 * apkOld.apk in the same directory into apkName. Otherwise the download is saved directly as
 * apkName. doInBackground returns SUCCESS or a message string, and onPostExecute branches on that
 * string.
 */
package com.gd.common.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.example.androidstruts.R;
import com.gd.android.Dialog.DialogProvider;
import com.lib.bsdiff.BsdiffJNI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本并交给系统安装。flag为"1"时下载的是差分包，与备份的apkOld.apk合成新apk。
 */
public class AsyncDownLoad extends AsyncTask<Version, Integer, String> {
	public static final String PATCH = "1";
	private static final String SUCCESS = "success";

	private final Context context;
	private final String flag;
	private final String apkName;
	private final String patchName;
	private Dialog downloadDialog;
	private ProgressBar progressBar;
	private File apkFile;

	public AsyncDownLoad(Context context, String flag, String apkName, String patchName) {
		this.context = context;
		this.flag = flag;
		this.apkName = apkName;
		this.patchName = patchName;
	}

	@Override
	protected void onPreExecute() {
		View view = View.inflate(context, R.layout.download_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		downloadDialog = new Dialog(context, R.style.Dialog);
		downloadDialog.setTitle("正在下载");
		downloadDialog.setCancelable(false);
		downloadDialog.setContentView(view);
		downloadDialog.show();
	}

	@Override
	protected String doInBackground(Version... versions) {
		Version version = versions[0];
		boolean patch = PATCH.equals(flag);
		File dir = new File(version.getSavePath());
		dir.mkdirs();
		apkFile = new File(dir, apkName);
		// In full mode the download target and the final apk are the same file.
		File download = patch ? new File(dir, patchName) : apkFile;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(version.getUrl()).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(download);
			try {
				byte[] buffer = new byte[4096];
				int count = 0;
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
					count += read;
					// A server that sends no content length gives -1, so no progress is published
					// rather than dividing by it. For example, 2048 of 8192 bytes publishes 25.
					if (length > 0) {
						publishProgress(count * 100 / length);
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			return "下载失败：" + e.getMessage();
		}
		if (patch) {
			// The native result string is returned as-is, so only a result equal to SUCCESS leads
			// to installing.
			return BsdiffJNI.bspatch(new File(dir, "apkOld.apk").getPath(), apkFile.getPath(),
					download.getPath());
		}
		return SUCCESS;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		downloadDialog.dismiss();
		if (SUCCESS.equals(result)) {
			// 交给系统安装
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			// Required when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			DialogProvider.showToastShort(context, result);
		}
	}
}
