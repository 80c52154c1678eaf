/*
 * Builds a request to create_player_url_v2, which extends the Request2MediaToken path with
 * contentsOwnId, a sale-info type code, start and end times and three extra values. Every string
 * segment that is null or empty is sent as the text null, so no segment is left empty, and the
 * path ends with a slash. The caller supplies the signed headers; no parameters are sent.
 */
package com.talnoria.api.mobile.v2.request;

import android.content.Context;

import com.talnoria.api.mobile.Debug;
import com.talnoria.api.mobile.volley.Request;
import com.talnoria.api.mobile.volley.RequestListener;

import java.util.HashMap;

public class Request2MediaToken2<T> extends Request<T>{

    public Request2MediaToken2(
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
            int contentsOwnId,
            String saleinfoTypeCode,
            long startedTime,
            long endTime,
            String extra1,
            String extra2,
            String extra3,
            String userId,
            String timestamp,
            String requestHash
    ) {
        super(context, responseType, shouldCache, listener);

        // Passes the raw arguments to Debug.log before blanks are replaced, so an empty type code
        // shows as empty here but as null in the URL.
        Debug.log("[Request2MediaToken2] contentsOwnId:"+contentsOwnId+", saleInfoTypeCode:"+saleinfoTypeCode+", startDate:"+startedTime+", endDate:"+endTime);

        // Example: ids 5, 7, 9, no goods code or uuid, external false, contentsOwnId 3, type code
        // "", times 0 and 0 and no extras give .../5/7/9/null/null/N/3/null/0/0/null/null/null/.
        if(goodsCode==null || goodsCode.length()==0) goodsCode="null";
        if(uuid==null || uuid.length()==0) uuid="null";
        if(saleinfoTypeCode==null || saleinfoTypeCode.length()==0) saleinfoTypeCode="null";

        // Segment order is what the server expects, so reordering the arguments breaks the call.
        // saleinfoTypeCode is blank-checked like goodsCode and uuid. The times are raw long values.
        this.mUrl = "https://mapi.lecture-portal.example/api/v2/media_token/create_player_url_v2/" + saleInfoId + "/" + productId + "/" + userLectureId + "/" + goodsCode + "/" + uuid + "/" + (isExternalUrl?"Y":"N") + "/" +
                contentsOwnId + "/" +
                saleinfoTypeCode + "/" +
                startedTime + "/" +
                endTime + "/" +
                (extra1!=null && extra1.length()!=0?extra1:"null") + "/" +
                (extra2!=null && extra2.length()!=0?extra2:"null") + "/" +
                (extra3!=null && extra3.length()!=0?extra3:"null") + "/";

        this.mMethod = 1;

        this.mHeaders = new HashMap<>();
        this.mHeaders.put("st-user-id", userId);
        this.mHeaders.put("st-timestamp", timestamp);
        this.mHeaders.put("st-request-hash", requestHash);

        this.mParams = null;

    }

}
