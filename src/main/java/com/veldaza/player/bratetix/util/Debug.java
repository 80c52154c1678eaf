package com.veldaza.player.bratetix.util;

import android.util.Log;

import com.veldaza.player.bratetix.PlayerDefines;

/**
 *
 * PlayerDefines 에 정의된 DEBUG 가 true 인 경우에만 로그를 출력한다.
 *
 * @see PlayerDefines
 */
public class Debug {
    /**
     * Output appears under this logcat tag.
     */
    private static final String TAG 	= "PLAYER";

    /**
     * 디버그용 로그 출력
     *
     * @param message 로그에 출력할 문자열 메시지
     */
    public static void log(String message) {
        if( PlayerDefines.DEBUG ) {
            Log.d(TAG, message);
        }
    }
}
