/*
 * Builds a request to the auth check endpoint, sending the app version and OS type as headers
 * instead of parameters, and the user id only when one is given.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.MobileAPIUtils;
import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2Check<T> extends Request<T> {
	public Request2Check(
			Context context,
			String userId,
			Class<T> responseType,
			boolean shouldCache,
			RequestListener<T> listener
			) {
		super(context, responseType, shouldCache, listener);
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/auth/check/";
		this.mMethod = 1;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("client_version", MobileAPIUtils.getVersionName(context));
		this.mHeaders.put("os_type", "android");
		
		// A null or empty userId leaves the st-user-id header out, so "" sends only client_version
		// and os_type.
		if(userId!=null && !userId.isEmpty()) {
			this.mHeaders.put("st-user-id", userId);
		}
		
		this.mParams = null;
	}
}
