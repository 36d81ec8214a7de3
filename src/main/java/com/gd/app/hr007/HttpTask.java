/*
 * Runs HttpClient.sendhttp on a worker thread. Back on the UI thread, it parses the text with Gson
 * as a JSON array of RecuritInfo, turns each entry into a row, stores the rows under "list" and
 * invokes the callback.
 */
package com.gd.app.hr007;

import android.os.AsyncTask;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class HttpTask extends AsyncTask<String, Integer, String> {
	private Request request;
	private Response response;
	private ICallBack callBack;

	public HttpTask(String url, Request request, Response response, ICallBack callBack) {
		this.request = request;
		this.response = response;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() { // 任务启动，可以在这里显示一个对话框，这里简单处理
	}

	/**
	 * An IOException leaves "" and sets the response's error, so onPostExecute still runs and the
	 * callback shows the error.
	 */
	@Override
	protected String doInBackground(String... params) {
		String str = "";
		try {
			HttpClient client = new HttpClient();
			str = client.sendhttp();
		} catch (IOException e) {
			e.printStackTrace();
			response.setError("网络连接失败，请检查您的网络是否正常[" + e.getLocalizedMessage() + "]。");
		}
		return str;
	}

	@Override
	protected void onProgressUpdate(Integer... progresses) {
	}

	@Override
	protected void onPostExecute(String result) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		Gson gson = new Gson();
		List<RecuritInfo> recuritInfos = null;
		try {
			// Gson returns null for empty text, so after a failed fetch no list is stored and only
			// the error reaches the activity.
			recuritInfos = gson.fromJson(result, new TypeToken<List<RecuritInfo>>() {}.getType());
		} catch (JsonParseException e) {
			// Malformed JSON leaves recuritInfos null, so the callback receives this error and no
			// list.
			response.setError("查询失败，服务器返回的数据有误！");
		}
		// 响应为空时不设置列表，界面显示无结果
		if (recuritInfos != null) {
			int count = recuritInfos.size();
			for (int i = 0; i < count; i++) {
				// Five of the eight slots are filled, in the order in which HR007Activity's
				// adapter shows them.
				String[] row = new String[8];
				row[0] = recuritInfos.get(i).getGz();
				row[1] = recuritInfos.get(i).getDwmc();
				row[2] = recuritInfos.get(i).getGzms();
				row[3] = recuritInfos.get(i).getDx();
				row[4] = recuritInfos.get(i).getGzqh();
				list.add(row);
			}
			response.addParameter("list", list);
		}
		// This runs after either parse outcome, so the activity closes its wait dialog in both
		// cases.
		callBack.callBack(request, response);
	}
}
