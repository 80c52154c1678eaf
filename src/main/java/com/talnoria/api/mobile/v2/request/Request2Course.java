/*
 * Builds a request for one course, with the course id appended to the get_course path and the
 * caller's signed headers; no parameters are sent.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2Course<T> extends Request<T>{

	public Request2Course(
			Context context,
			Class<T> responseType, 
			boolean shouldCache,
			RequestListener<T> listener,
			String courseID,
			String userId,
			String timestamp,
			String requestHash
			) {
		super(context, responseType, shouldCache, listener);
		// courseID is concatenated as given, so "42" yields .../get_course/42 and a null id yields
		// .../get_course/null.
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/course/get_course/" + courseID;
		this.mMethod = 1;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		
		this.mParams = null;

	}
}
