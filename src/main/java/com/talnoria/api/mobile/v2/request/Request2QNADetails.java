/*
 * Builds a POST that fetches one Q&A document, identified by document_srl as the only form
 * parameter, with the usual user id, timestamp and hash headers.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2QNADetails<T> extends Request<T> {
	public Request2QNADetails(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, String document_srl, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);
		
		mUrl = "https://mapi.service.example/api" + "/v2/qa/get_content/";
		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		mParams = new HashMap<String, String>();
		// Unlike the list and update requests, document_srl goes into the map as passed, without
		// an empty-string default.
		mParams.put("document_srl", document_srl);
	}
}
