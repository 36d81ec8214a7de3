/*
 * Helper tied to an AbstractFragment that sends NetUtil requests with the fragment's host activity
 * and runs callbacks on the UI thread. setFragment must run first, since it stores the fragment
 * and builds the default error listener that the request methods use.
 */
package com.gd.android.Activity;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.gd.common.util.net.ErrorListener;
import com.gd.common.util.net.NetUtil;

public abstract class AbstractFragmentFun {
    protected AbstractFragment fragment;
    protected ErrorListener errorListener;
    
    public AbstractFragment getFragment() {
        return fragment;
    }

    public void setFragment(AbstractFragment fragment) {
        this.fragment = fragment;
        // Default error listener; its overridden response does nothing with the error text.
        errorListener = new ErrorListener(fragment) {
            private static final long serialVersionUID = 1L;

            @Override
            public void response(String error) {
            }
        };
    }
    
    
    public Context getApplicationContext(){
    	// Needs setFragment first and an attached fragment, since it goes through the host
    	// activity.
    	return this.fragment.getActivity().getApplicationContext();
    }

    /**
     * 请求核心方法
     * @param serviceCode
     * @param params
     * @param listener
     */
    protected void executeRequest(String serviceCode, String[] params,
            Listener<byte[]> listener, ErrorListener eListener) {
        // A null eListener falls back to the default built in setFragment.
        NetUtil.executeRequest(serviceCode, params, listener, eListener == null ? errorListener : eListener,
        		this.fragment.getActivity());
    }
    
    protected void executeRequest(String serviceCode, String[] params,
            Listener<byte[]> listener) {
        NetUtil.executeRequest(serviceCode, params, listener, errorListener,
        		this.fragment.getActivity());
    }
    /**
     * 执行需要登录请求核心方法
     * @param serviceCode
     * @param params
     * @param listener
     */
    protected void executeBusinessRequest(String serviceCode, String[] params,
            Listener<byte[]> listener) {
        NetUtil.executeBusinessRequest(serviceCode, params, listener, errorListener, this.fragment.getActivity());
    }
    
    protected void runCallBack(final ICallBack callBack, final Request req, final Response res) {
    	// Whatever thread calls this, the callback runs on the host activity's UI thread.
    	this.fragment.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				callBack.callBack(req, res);
			}
		});
	}
    
}
