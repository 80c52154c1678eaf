/*
 * Base for the API request classes. A subclass constructor calls super and then fills mUrl,
 * mMethod, mHeaders and mParams. request() may show a progress dialog, adds a User-Agent header
 * and queues a GsonRequest through the shared VolleyMgr. The GsonRequest callbacks dismiss the
 * dialog and forward the parsed object or error to the RequestListener. cancel() stops the queued
 * GsonRequest and reports onCanceled.
 */
package com.talnoria.api.mobile.volley;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.talnoria.api.mobile.Debug;
import com.talnoria.api.mobile.MobileAPIUtils;
import com.talnoria.api.mobile.MyProgressDialog;

import java.util.HashMap;

public abstract class Request<T> implements RequestInterface<T> {
	private VolleyMgr mVolleyMgr;
	private Context mContext;
	private Class<T> mResponseClazz;
	private boolean mShowProgress;
	private RequestListener<T> mRequestListener;
	
	/**
	 * Set by the subclass constructor and read by request(), so they must be filled before
	 * request() is called.
	 */
	protected int mMethod;
	protected String mUrl;
	protected HashMap<String, String> mParams;
	protected HashMap<String, String> mHeaders;
	
	/**
	 * mDialog is set only when a dialog is shown, and mGsonRequest only once request() runs. A
	 * cancel() before that only notifies the listener.
	 */
	private MyProgressDialog mDialog = null;
	private GsonRequest<T> mGsonRequest = null;

	protected Request(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener) {
		mContext = context;
		mResponseClazz = clazz;
		mShowProgress = showProgress;
		mRequestListener = requestListener;
		mVolleyMgr = VolleyMgr.getInstance(mContext);
	}
	
	private void showProgress(boolean isCancelable) {
		// The dialog needs an Activity context, so with any other context no dialog appears even
		// when mShowProgress is true. Cancelling the dialog cancels the whole request.
		if(mShowProgress && mContext instanceof Activity) {
			mDialog = MyProgressDialog.show(mContext, isCancelable, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Request.this.cancel();
				}
			});
		}
	}
	
	private void dismissProgress() {
		// Any exception from dismissing is printed and swallowed, so the response or error still
		// reaches the listener.
		try {
			if(mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		catch(Exception e) {e.printStackTrace();}
	}

	@Override
	public void request(boolean isCancelable) {
		showProgress(isCancelable);
		// Runs before the GsonRequest is built, so the User-Agent entry is in the header map
		// handed to it. If mHeaders was null, a new map is created with only that entry.
		setDefaultHeader();

		mVolleyMgr.addToRequestQueue(mGsonRequest = new GsonRequest<T>(mUrl, mMethod, mHeaders, mParams, mResponseClazz
			, new Response.Listener<T>() {
				@Override
				public void onResponse(T response) {
					// The parsed object is serialized back to pretty-printed JSON only for the log
					// line.
					Debug.log("[Request] onResponse(): " + new GsonBuilder().setPrettyPrinting().create().toJson(response));
					dismissProgress();

					if(mRequestListener != null) {
						mRequestListener.onResponse(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Debug.log("[Request] onErrorResponse(): " + error.getMessage());
					dismissProgress();

					if(mRequestListener != null) {
						mRequestListener.onError(error);
					}
				}
			}));
	}
	
	private void setDefaultHeader() {
		try {
			/* User-Agent Header */
			String User_Agent = "";
			// For example, agent "Dalvik/2.1.0" and version name "1.4" give "Dalvik/2.1.0/1.4".
			// With no agent, the value starts with the slash.
			String httpAgent = System.getProperty("http.agent");
			if(httpAgent != null && httpAgent.length() > 0) {
				User_Agent += httpAgent;
			}
			User_Agent += "/" + MobileAPIUtils.getVersionName(mContext);

			Debug.log("[User-Agent] " + User_Agent);
			
			if(mHeaders == null) {
				mHeaders = new HashMap<String, String>();
			}
			
			mHeaders.put("User-Agent", User_Agent);
		}
		catch(Exception e) {e.printStackTrace();}
	}

	@Override
	public void cancel() {
		// Only this request is cancelled; other requests in the queue keep running.
		if(mGsonRequest != null) {
			// A cancelled Volley request delivers neither a response nor an error, so onCanceled
			// below is the only callback the listener gets.
			mGsonRequest.cancel();
		}
		
		if(mRequestListener != null) {
			mRequestListener.onCanceled();
		}
	}
}
