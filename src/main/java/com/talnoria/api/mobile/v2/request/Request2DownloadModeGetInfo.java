/*
 * Builds a request to the download_mode get_info endpoint with the caller's signed headers and an
 * empty parameter map.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.Debug;
import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2DownloadModeGetInfo<T> extends Request<T>{

	public Request2DownloadModeGetInfo(
			Context context,
			Class<T> responseType, 
			boolean shouldCache,
			RequestListener<T> listener,
			String userId,
			String timestamp,
			String requestHash
			) {
		super(context, responseType, shouldCache, listener);
		
		Debug.log("Request2DownloadModeGetInfo");
		
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/download_mode/get_info/";
		// mMethod is 0 here and in Request2DownloadModeSetInfo, while the other requests in this
		// package use 1.
		this.mMethod = 0;
		this.mHeaders = null;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		
		// An empty map rather than null, unlike Request2Course.
		this.mParams = new HashMap<>();
	}
}
