/*
 * Builds a POST request whose course and lecture ids are path segments of the URL, optionally
 * followed by server address and OS segments. It sends the user id, timestamp and request hash as
 * headers and no form parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.Debug;
import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2MediaTokenCourseLecture<T> extends Request<T> {
	public Request2MediaTokenCourseLecture(Context context, Class<T> clazz, boolean showProgress, RequestListener<T> requestListener, int course_id, int lecture_id, String app_server_ip, String app_os, String userId, String timestamp, String requestHash) {
		super(context, clazz, showProgress, requestListener);

		Debug.log("[Request2MediaTokenCourseLecture] courseId:" + course_id + ", lectureId:" + lecture_id);

		mUrl = "https://mapi.service.example/api" + "/v2/media_token/get_player_url_by_course_lecture" + "/" + course_id + "/" + lecture_id;

		// A null or empty value skips its segment. So with app_server_ip null and app_os
		// "android", the URL ends in /3/7/android, and the OS segment sits where the address would
		// otherwise be.
		if(app_server_ip != null && app_server_ip.length() != 0) {
			mUrl += "/" + app_server_ip;
		}

		if(app_os != null && app_os.length() != 0)
		{
			mUrl += "/" + app_os;
		}

		mMethod = com.android.volley.Request.Method.POST;
		
		mHeaders = new HashMap<String, String>();
		mHeaders.put("st-user-id", userId);
		mHeaders.put("st-timestamp", timestamp);
		mHeaders.put("st-request-hash", requestHash);

		mParams = null;
	}
}
