/*
 * Builds a POST that updates the Q&A document named by document_srl. It sends title, content and
 * status together with business code and teacher id as form fields.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2QNAUpdate<T> extends Request<T> {
	public Request2QNAUpdate(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, String biz_code, String teacher_id, String document_srl, String title, String content, String status, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);
		
		// Only document_srl is defaulted, to an empty string. Every other field goes into the map
		// as given.
		if(document_srl == null)
		{
			document_srl = "";
		}
		
		mUrl = "https://mapi.service.example/api" + "/v2/qa/update_content/";
		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		mParams = new HashMap<String, String>();
		// userid repeats the header's user id in the form body, as the write and list requests
		// also do.
		mParams.put("userid", userId);
		mParams.put("biz_code", biz_code);
		mParams.put("teacher_id", teacher_id);
		mParams.put("document_srl", document_srl);
		mParams.put("title", title);
		mParams.put("content", content);
		mParams.put("status", status);
	}
}
