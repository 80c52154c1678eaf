/*
 * Builds a request that puts a player id and a status into the set_info path, with the caller's
 * signed headers and an empty parameter map.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2DownloadModeSetInfo<T> extends Request<T>{

    public Request2DownloadModeSetInfo(
            Context context,
            Class<T> responseType,
            boolean shouldCache,
            RequestListener<T> listener,
            String player_id,
            String status,
            String userId,
            String timestamp,
            String requestHash
    ) {
        super(context, responseType, shouldCache, listener);

        // Both values become path segments, player_id first, so "p1" and "s1" give
        // .../set_info/p1/s1 with no trailing slash.
        this.mUrl = "https://mapi.lecture-portal.example/api/v2/download_mode/set_info/" + player_id+ "/" + status;
        this.mMethod = 0;
        this.mHeaders = null;

        this.mHeaders = new HashMap<>();
        this.mHeaders.put("st-user-id", userId);
        this.mHeaders.put("st-timestamp", timestamp);
        this.mHeaders.put("st-request-hash", requestHash);

        this.mParams = new HashMap<>();
    }
}
