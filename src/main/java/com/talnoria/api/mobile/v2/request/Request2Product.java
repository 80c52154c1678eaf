/*
 * Builds a POST to the product endpoint that carries only the user id, timestamp and request hash
 * headers.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2Product<T> extends Request<T> {
	public Request2Product(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);
		
		mUrl = "https://mapi.service.example/api" + "/v2/product/";
		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		// The params map is empty but not null, so GsonRequest returns it rather than falling back
		// to Volley's own params.
		mParams = new HashMap<String, String>();
	}
}
