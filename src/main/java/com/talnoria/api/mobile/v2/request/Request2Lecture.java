/*
 * Builds a request for one lecture, appending the lecture id to the get_lecture path and adding
 * the caller's signed headers, with no parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2Lecture<T> extends Request<T> {

	public Request2Lecture(
			Context context, 
			Class<T> responseType, 
			boolean shouldCache,
			RequestListener<T> listener,
			String lectureID,
			String userId,
			String timestamp,
			String requestHash
			) {
		super(
				context, 
				responseType, 
				shouldCache,
				listener
				);
		// lectureID is appended as given with no trailing slash; a null id becomes the text null
		// in the path.
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/lecture/get_lecture/" + lectureID;
		this.mMethod = 1;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		
		this.mParams = null;
	}

}
