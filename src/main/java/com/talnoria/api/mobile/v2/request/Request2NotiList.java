/*
 * Builds a POST to the player notice list endpoint, with display flag, service code, offset and
 * limit as form parameters and the user id, timestamp and hash as headers.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2NotiList<T> extends Request<T> {
	public Request2NotiList(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, String display_yn, String service_code, String offset, String limit, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);

		// Nulls are replaced before the map is filled, so all four keys are present. service_code
		// defaults to "all"; the other three become empty strings.
		if(display_yn == null)
		{
			display_yn = "";
		}
		
		if(service_code == null)
		{
			service_code = "all";
		}

		if(offset == null)
		{
			offset = "";
		}

		if(limit == null)
		{
			limit = "";
		}

		mUrl = "https://mapi.service.example/api" + "/v2/player_notice/get_player_notice_lists";
		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		mParams = new HashMap<String, String>();
		mParams.put("display_yn", display_yn);
		mParams.put("service_code", service_code);
		mParams.put("offset", offset);
		mParams.put("limit", limit);
	}
}
