/*
 * Builds a request to the ebook_view_logging endpoint whose path carries four numeric ids, with
 * the caller's signed headers and no parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2EbookViewLogging<T> extends Request<T>{

	public Request2EbookViewLogging(
			Context context,
			Class<T> responseType,
			boolean shouldCache,
			RequestListener<T> listener,
			int saleInfoId,
			int productId,
			int userLectureId,
			int lectureMovieId,
			String userId,
			String timestamp,
			String requestHash
			) {
		super(context, responseType, shouldCache, listener);
		// The ids go in a fixed order, sale info, product, user lecture, lecture movie, each
		// followed by a slash; ids 1, 2, 3, 4 give .../ebook_view_logging/1/2/3/4/.
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/media_token/ebook_view_logging/" + saleInfoId + "/" + productId + "/" + userLectureId + "/" + lectureMovieId + "/";
		this.mMethod = 1;
		
		this.mHeaders = new HashMap<>();
		this.mHeaders.put("st-user-id", userId);
		this.mHeaders.put("st-timestamp", timestamp);
		this.mHeaders.put("st-request-hash", requestHash);
		
		this.mParams = null;

	}

}
