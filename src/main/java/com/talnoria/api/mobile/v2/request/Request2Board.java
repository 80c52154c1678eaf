/*
 * Builds a request to the board endpoint that sends no headers and no parameters, so it needs only
 * the context, response type, cache flag and listener.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

public class Request2Board<T> extends Request<T>{

	public Request2Board(
			Context context,
			Class<T> responseType,
			boolean shouldCache,
			RequestListener<T> listener
			) {
		super(context, responseType, shouldCache, listener);
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/board/";
		this.mMethod = 1;
		this.mHeaders = null;
		this.mParams = null;
	}
}
