/*
 * Builds a request to the ad_popup endpoint carrying the caller's signed headers plus the app's
 * version name and OS type as parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.MobileAPIUtils;
import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2AdPopUp<T> extends Request<T>{

	public Request2AdPopUp(
			Context context,
			Class<T> responseType, 
			boolean shouldCache,
			RequestListener<T> listener,
			String userId,
			String timestamp,
			String requestHash
			) {
		super(context, responseType, shouldCache, listener);
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/ad_popup/";
		this.mMethod = 1;
		
		// The three st- headers are stored as given; this constructor does not compute the
		// timestamp or hash, so the caller is responsible for producing them.
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		

		this.mParams = new HashMap<>();
		this.mParams.put("client_version", MobileAPIUtils.getVersionName(context));
		this.mParams.put("os_type", "android");
		
	}
	
	
	
}
