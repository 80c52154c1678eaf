package com.talnoria.mobile_player.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

public class DeviceHelper {

    /**
     * A stnmobileplayer:// link that carries the signed-in user's id and a token renews that
     * user's token, the preference the web login saves. A link without them, or for another user,
     * leaves the account as it is: only the web login signs a user in.
     */
    public static void setAccountIfNeeded(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !"stnmobileplayer".equals(uri.getScheme()) || uri.isOpaque()) {
            return;
        }
        String userId = uri.getQueryParameter("userId");
        String token = uri.getQueryParameter("token");
        if (userId == null || userId.isEmpty() || token == null || token.isEmpty()
                || !userId.equals(SharedPreferenceHelper.loadString(context, "PREF_USER_ID", ""))) {
            return;
        }
        Debug.logD("[DeviceHelper] setAccountIfNeeded(userId:" + userId + ")");
        SharedPreferenceHelper.saveString(context, "PREF_TOKEN", token);
    }
}
