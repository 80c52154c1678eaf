/*
 * Builds a POST for a list of Q&A content, filtered by business code, teacher id and search id,
 * with document_srl and limit as further form parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2QNAList<T> extends Request<T> {
	public Request2QNAList(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, String biz_code, String teacher_id, String search_id, String document_srl, String limit, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);
		
		// Only document_srl and limit get empty-string defaults. biz_code, teacher_id and
		// search_id go into the map as given, nulls included.
		if(document_srl == null) {
			document_srl = "";
		}
		
		if(limit == null) {
			limit = "";
		}
		
		mUrl = "https://mapi.service.example/api" + "/v2/qa/get_content_list/";
		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		mParams = new HashMap<String, String>();
		// The user id is sent twice: once as the st-user-id header and once as the userid form
		// field.
		mParams.put("userid", userId);
		mParams.put("biz_code", biz_code);
		mParams.put("teacher_id", teacher_id);
		mParams.put("search_id", search_id);
		mParams.put("document_srl", document_srl);
		mParams.put("limit", limit);
	}
}
