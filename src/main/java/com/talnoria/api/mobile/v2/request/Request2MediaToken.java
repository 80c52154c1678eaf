/*
 * Builds a request to create_player_url whose path holds three numeric ids, a goods code, a uuid
 * and a Y or N external-url flag, with the caller's signed headers and no parameters.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2MediaToken<T> extends Request<T>{

		public Request2MediaToken(
				Context context,
				Class<T> responseType,
				boolean shouldCache,
				RequestListener<T> listener,
				int saleInfoId,
				int productId,
				int userLectureId,
				String goodsCode,
				String uuid,
				boolean isExternalUrl,
				String userId,
				String timestamp,
				String requestHash
				) {
			super(context, responseType, shouldCache, listener);
			
			// Blank goodsCode and uuid become the text null so no segment is left empty; ids 5, 7,
			// 9 with empty goodsCode, null uuid and isExternalUrl true give a path ending
			// .../5/7/9/null/null/Y/.
			if(goodsCode==null || goodsCode.length()==0) goodsCode="null";
			if(uuid==null || uuid.length()==0) uuid="null";
			
			this.mUrl = "https://mapi.lecture-portal.example/api/v2/media_token/create_player_url/" + saleInfoId + "/" + productId + "/" + userLectureId + "/" + goodsCode + "/" + uuid + "/" + (isExternalUrl?"Y":"N") + "/";
			this.mMethod = 1;
			
			this.mHeaders = new HashMap<>();
			this.mHeaders.put("st-user-id", userId);
			this.mHeaders.put("st-timestamp", timestamp);
			this.mHeaders.put("st-request-hash", requestHash);
			
			this.mParams = null;

		}

	}
