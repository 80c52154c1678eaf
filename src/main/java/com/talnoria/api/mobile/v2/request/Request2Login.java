/*
 * Builds the login request, which sends the user id and password as the id and passwd parameters
 * and no headers.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2Login<T> extends Request<T>{

	public Request2Login(
			Context context,
			Class<T> responseType, 
			boolean shouldCache,
			RequestListener<T> listener,
			String userId,
			String password
			) {
		super(context, responseType, shouldCache, listener);
		this.mUrl = "https://mapi.lecture-portal.example/api/v2/auth/login/";
		this.mMethod = 1;
		// No signed headers here, unlike most requests in this package; the constructor takes no
		// timestamp or hash.
		this.mHeaders = null;
		
		this.mParams = new HashMap<>();
		this.mParams.put("id", userId);
		this.mParams.put("passwd", password);

	}
}
