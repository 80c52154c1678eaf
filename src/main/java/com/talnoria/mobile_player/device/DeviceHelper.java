package com.talnoria.mobile_player.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

public class DeviceHelper {

    /**
     * A stnmobileplayer:// link that carries the user's id and token signs the app in as that user,
     * the same preferences the web login saves. A link without them leaves the account as it is.
     */
    public static void setAccountIfNeeded(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !"stnmobileplayer".equals(uri.getScheme()) || uri.isOpaque()) {
            return;
        }
        String userId = uri.getQueryParameter("userId");
        String token = uri.getQueryParameter("token");
        if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
            return;
        }
        Debug.logD("[DeviceHelper] setAccountIfNeeded(userId:" + userId + ")");
        SharedPreferenceHelper.saveString(context, "PREF_USER_ID", userId);
        SharedPreferenceHelper.saveString(context, "PREF_TOKEN", token);
    }
}
