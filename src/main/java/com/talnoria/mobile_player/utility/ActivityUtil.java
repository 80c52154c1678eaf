package com.talnoria.mobile_player.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Activity 관련 유틸
 */
public class ActivityUtil {

    /**
     * url을 외부 브라우저로 연다.
     * ActivityNotFoundException은 호출한 쪽에서 처리한다(브라우저 없음 팝업).
     */
    public static void openBrowser(Activity activity, String url) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
