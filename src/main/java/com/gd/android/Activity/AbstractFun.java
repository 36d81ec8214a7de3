/*
 * Helper bound to an AbstractActivity or an AbstractFragment that sends NetUtil requests,
 * optionally with page arguments, and runs callbacks on the UI thread. Every request method uses
 * the activity when it is set and otherwise the fragment's host, so one setter must run before any
 * request. setActivity and setFragment each rebuild the shared default error listener, whose
 * response ignores the message, around their own owner, so the last setter called decides which
 * one it is built with.
 */
package com.gd.android.Activity;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.gd.common.util.net.ErrorListener;
import com.gd.common.util.net.NetUtil;
import com.gd.ruaner.dao.Page;

public abstract class AbstractFun {
    /**
     * Request methods check this first; when it is null they use the fragment's host activity.
     */
    protected AbstractActivity activity;
    protected AbstractFragment fragment;
    protected ErrorListener errorListener;
    
    public AbstractActivity getActivity() {
    	// Falls back to the fragment's host, cast to AbstractActivity; a host of another type
    	// makes the cast throw ClassCastException.
    	return activity == null ? (AbstractActivity) fragment.getActivity() : activity ;
    }

    public AbstractFragment getFragment() {
        return fragment;
    }

    public void setFragment(AbstractFragment fragment) {
        this.fragment = fragment;
        errorListener = new ErrorListener(fragment) {
            private static final long serialVersionUID = 1L;
            
			@Override
            public void response(String error) {
            }
        };
    }
    public Context getApplicationContext(){
    	// Checks the fragment first, the reverse of the request methods, so with both set the two
    	// can use different activities.
    	return this.fragment!=null?this.fragment.getActivity().getApplicationContext():this.activity.getApplicationContext();
    }

    public void setActivity(AbstractActivity activity) {
        this.activity = activity;
        errorListener = new ErrorListener(activity) {
            private static final long serialVersionUID = 1L;

			@Override
			public void response(String errorMessage) {
				
			}
        	
        };
    	
    }

    /**
     * 请求核心方法
     * @param serviceCode
     * @param params
     * @param listener
     */
    protected void executeRequest(String serviceCode, String[] params,
            Listener<byte[]> listener) {
		// The activity wins when set; otherwise the fragment must be set and attached.
		if (this.activity != null) {
			NetUtil.executeRequest(serviceCode, params, listener, errorListener, this.activity);
		} else {
			NetUtil.executeRequest(serviceCode, params, listener, errorListener, this.fragment.getActivity());
		}
    }
    
    protected void executeRequest(String serviceCode, String[] params,
            Listener<byte[]> listener, ErrorListener eListener) {
    	// A null eListener falls back to the default built by the last setter called.
    	eListener = eListener == null ? errorListener : eListener;
    	if (this.activity != null) {
            NetUtil.executeRequest(serviceCode, params, listener, eListener, this.activity);
    	} else {
            NetUtil.executeRequest(serviceCode, params, listener, eListener, this.fragment.getActivity());
    	}
    }
    
    /**
     * Same as the plain overload, except the page array is passed to NetUtil unchanged.
     */
    protected void executeRequest(String serviceCode, String[] params,
    		Page[] pages, Listener<byte[]> listener) {
		if (this.activity != null) {
			NetUtil.executeRequest(serviceCode, params, pages, listener, errorListener, this.activity);
		} else {
			NetUtil.executeRequest(serviceCode, params, pages, listener, errorListener, this.fragment.getActivity());
		}
	}
    
    protected void executeRequest(String serviceCode, String[] params,
    		Page[] pages, Listener<byte[]> listener, ErrorListener eListener) {
    	eListener = eListener == null ? errorListener : eListener;
        if (this.activity != null) {
            NetUtil.executeRequest(serviceCode, params, pages, listener, eListener, this.activity);
        } else {
            NetUtil.executeRequest(serviceCode, params, pages, listener, eListener, this.fragment.getActivity());
        }
    }
    
    /**
     * 执行需要登录请求核心方法
     * @param serviceCode
     * @param params
     * @param listener
     */
    protected void executeBusinessRequest(String serviceCode, String[] params,
            Listener<byte[]> listener) {
        if (this.activity != null) {
            NetUtil.executeBusinessRequest(serviceCode, params, listener, errorListener, this.activity);
        } else {
            NetUtil.executeBusinessRequest(serviceCode, params, listener, errorListener, this.fragment.getActivity());
        }
    }
    
    protected void executeBusinessRequest(String serviceCode, String[] params,
    		Page[] pages, Listener<byte[]> listener) {
        if (this.activity != null) {
            NetUtil.executeBusinessRequest(serviceCode, params, pages, listener, errorListener, this.activity);
        } else {
            NetUtil.executeBusinessRequest(serviceCode, params, pages, listener, errorListener, this.fragment.getActivity());
        }
    }
    
    protected void runCallBack(final ICallBack callBack, final Request req, final Response res) {
    	// Runs on the UI thread of the activity getActivity picks: the set activity, or else the
    	// fragment's host.
    	getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				callBack.callBack(req, res);
			}
		});
	}
    
}
