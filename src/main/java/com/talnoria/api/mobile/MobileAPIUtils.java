/*
 * Builds a display string of the installed app's version name followed by its version code, for
 * example "1.2.0 (15)", read from the package manager.
 */
package com.talnoria.api.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MobileAPIUtils {

	/**
	 * 어플리케이션 버전 구하기
	 * 
	 * @return 버전명 (버전코드), 실패 시 빈 문자열
	 */
	public static String getVersionName(Context context) {
		// If the package lookup throws, the result stays empty and the exception is only printed.
		String result = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result = packageInfo.versionName;
			result += " (" + packageInfo.versionCode + ")";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
