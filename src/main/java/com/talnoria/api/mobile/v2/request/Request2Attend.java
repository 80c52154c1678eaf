/*
 * Builds a request to the attend endpoint with the caller's signed headers and the user id as its
 * one parameter.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2Attend<T> extends Request<T> {
	public Request2Attend(
			Context context,
			Class<T> responseType,
			boolean shouldCache,
			RequestListener<T> listener,
			String userId,
			String timestamp,
			String requestHash
			) {
		super(context, responseType, shouldCache, listener);
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/attend/";
		this.mMethod = 1;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		
		this.mParams = new HashMap<>();
		// userId goes out twice, as the st-user-id header and as the id parameter; a null userId
		// is stored as null in both maps.
		this.mParams.put("id", userId);

	}

}
