/*
 * Volley request whose reply is the raw response body. parseNetworkResponse, which Volley runs off
 * the main thread, passes the bytes through. deliverResponse then hands them to the listener on
 * the main thread.
 */
package com.gd.common.util.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 以字节数组返回应答体的请求
 */
public class ByteArrayRequest extends Request<byte[]> {
	private final Response.Listener<byte[]> listener;

	public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// The body bytes are returned as received, with no decoding, and the cache entry is built
		// from the response headers.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		listener.onResponse(response);
	}
}
