/*
 * Builds a POST that creates a Q&A document. It sends the same form fields as the update request
 * except document_srl.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2QNAWrite<T> extends Request<T> {
	public Request2QNAWrite(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, String biz_code, String teacher_id, String title, String content, String status, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);
		
		mUrl = "https://mapi.service.example/api" + "/v2/qa/ins_content/";
		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		mParams = new HashMap<String, String>();
		// No field is defaulted here, so each value, including the user id repeated as userid, is
		// put into the form exactly as passed.
		mParams.put("userid", userId);
		mParams.put("biz_code", biz_code);
		mParams.put("teacher_id", teacher_id);
		mParams.put("title", title);
		mParams.put("content", content);
		mParams.put("status", status);
	}
}
