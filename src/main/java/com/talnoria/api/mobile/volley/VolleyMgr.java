/*
 * Holds one process-wide Volley queue, built over an OkHttp client with a Stetho network
 * interceptor. It tags each request it queues so pending requests can be cancelled together.
 * Request fetches it in its constructor and adds each GsonRequest here.
 */
package com.talnoria.api.mobile.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.OkHttpClient;
import com.talnoria.api.mobile.Debug;
import com.talnoria.api.mobile.OkHttpStack;

public class VolleyMgr {
	private static final String TAG = "VolleyMgr";

	private static VolleyMgr mVolleyMgr;
	private RequestQueue mRequestQueue = null;

	private VolleyMgr(Context context) {
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.networkInterceptors().add(new StethoInterceptor());
		mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The context from the
	 * first call builds the queue, and contexts passed later are ignored.
	 */
	public static synchronized VolleyMgr getInstance(Context context) {
		if (mVolleyMgr == null) {
			mVolleyMgr = new VolleyMgr(context);
		}

		return mVolleyMgr;
	}

	public <T> void addToRequestQueue(com.android.volley.Request<T> req) {
		addToRequestQueue(req, null);
	}

	public <T> void addToRequestQueue(com.android.volley.Request<T> req, String tag) {
		Debug.log("[VolleyMgr] addToRequestQueue(URL:" + req.getUrl() + ", tag:" + tag + ")");
		
		// A null or empty tag falls back to the shared TAG. So cancelPendingRequests() with no
		// argument cancels every queued request that was not given its own tag, including every
		// GsonRequest that Request queues.
		if (tag != null && tag.length() > 0) {
			req.setTag(tag);
		} else {
			req.setTag(TAG);
		}

		mRequestQueue.add(req);
	}

	public void cancelPendingRequests() {
		cancelPendingRequests(null);
	}

	public void cancelPendingRequests(Object tag) {
		Debug.log("[VolleyMgr] cancelPendingRequests(" + tag + ")");
		
		if (tag != null) {
			mRequestQueue.cancelAll(tag);
		} else {
			mRequestQueue.cancelAll(TAG);
		}
	}
}
