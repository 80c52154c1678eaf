/*
 * Builds a request for lectures with progress, addressed by a course id and a chapter id in the
 * path, with the caller's signed headers and no parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2LectureWithProgress<T> extends Request<T> {

	public Request2LectureWithProgress(
			Context context, 
			Class<T> responseType, 
			boolean shouldCache,
			RequestListener<T> listener,
			String courseId,
			String chapterID,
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
		// Course id comes before chapter id, so "10" and "3" give
		// .../get_lecture_with_progress/10/3; swapping the arguments swaps the segments.
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/lecture/get_lecture_with_progress/" + courseId + "/" + chapterID;
		this.mMethod = 1;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		
		this.mParams = null;
	}

}
