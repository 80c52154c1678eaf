/*
 * Static helpers for the player's UI. They turn epoch-millisecond times and byte counts into
 * display strings, show app-styled toasts built from one shared layout, and read storage capacity
 * through StatFs on the path PlayerUtils reports. They also route download error codes to dialogs.
 * Two Toast instances are cached in static fields and reused, so a new message replaces the one on
 * screen instead of queuing behind it. Most formatters catch every exception and return "", so
 * callers get an empty string rather than a crash.
 */
package com.talnoria.mobile_player.utility;

import android.app.Activity;
import android.content.Context;
import android.os.StatFs;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetix.sdk.media.BratetixStorage;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.ActivityExtKt;
import com.veldaza.player.bratetix.PlayerUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
	/**
	 * Shared by toast and toastLong. It is created once from the first Context passed in, and
	 * after that it only receives new views and durations.
	 */
	private static Toast mToast = null;
	/**
	 * Separate cached toast for toastSub, so its messages do not replace the ones shown through
	 * mToast.
	 */
	private static Toast mToastSub = null;	
	
	/**
	 * 밀리초 시간값을 yyyy.MM.dd 형식의 문자열로 리턴한다.
	 */
	public static String getDateString(long time) {
		String strTime = "";
		try {
			// Uses the device's default time zone, so the same instant can fall on different days
			// on different devices; time 0 lands on different calendar days in UTC+9 and UTC-5.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			Date date = new Date(time);
			strTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}
	
	/**
	 * Same as getDateString but with dashes between the parts; it also uses the device time zone.
	 */
	public static String getDateStringWithDash(long time) {
		String strTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(time);
			strTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}
	
	public static String getDateAndTimeStringWithDash(long time) {
		String strTime = "";
		try {
			// The tilde is literal text, and kk gives hours 1-24, so half past midnight prints as
			// (24:30).
			SimpleDateFormat sdf = new SimpleDateFormat("~MM/dd (kk:mm)");
			Date date = new Date(time);
			strTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}
	
	/**
	 * Formats a duration, not a date. For 3,725,000 ms (1 h 2 min 5 s), the prefix is "01:" and
	 * mm:ss in UTC gives "02:05", so the result is "01:02:05". The hour part comes from division,
	 * so 25 hours prints as 25 rather than wrapping.
	 */
	public static String getTimeString(long time) {
		String strTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
			String hourPrefix = "";
			// At one hour or more, hours are added. Hours are counted from the elapsed time and
			// minutes and seconds are formatted in UTC, so the device time zone has no effect.
			if (time >= 1000*60*60) {
				hourPrefix = String.format(Locale.getDefault(), "%02d:", time / (1000*60*60));
			}
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = new Date(time);
			strTime = hourPrefix + sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}
	/**
	 * Returns the text before the first space, so "A B" gives "A". A string with no space comes
	 * back whole, and "" yields "" because split keeps one empty element.
	 */
	public static String getDate(String time) {
		if (time == null) {
			return null;
		}
		String [] timeString = time.split(" ");
		return timeString[0];
	}
	
	public static String getLastPlayTimeString(Context context, long time) {
		String strTime = "";
		try {
			SimpleDateFormat sdf = null;
			// Today's times get the localized label from resources followed by 24-hour time. Any
			// other day shows only the date. The resource text becomes part of the
			// SimpleDateFormat pattern itself, and if that pattern is rejected the exception is
			// caught and "" is returned.
			if (DateUtils.isToday(time)) {
				sdf = new SimpleDateFormat(context.getString(R.string.lecture_play_info_today) + " " + "kk:mm:ss", Locale.getDefault());
			} else {
				sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
			}
			Date date = new Date(time);
			strTime = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}
	
	/**
	 * Inflates the shared toast layout, puts msg into its text view and shows it through the
	 * cached mToast with a short duration.
	 */
	public static void toast(Context context, String msg) {
		try {
			Debug.logD("Utils", "toast(" + msg +")");
            LayoutInflater inflater = LayoutInflater.from(context);
			ViewGroup container = null;
			if(context instanceof Activity) {
				Activity ac = (Activity) context;
				container = (ViewGroup)ac.findViewById(R.id.relativelayout_toast);
			}
			// When container is non-null, inflate attaches the layout to it and returns the
			// container itself, and that container is what gets cast to RelativeLayout.
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toast, container);
			TextView tv = (TextView) layout.findViewById(R.id.textview_toast);
			tv.setText(msg);

	        // Created on first use only. Later calls reuse it, so a new message replaces the
	        // previous one instead of stacking.
	        if (mToast == null) {
	        	mToast = new Toast(context);
	        }
	        mToast.setDuration(Toast.LENGTH_SHORT);
	        mToast.setView(layout);
	        mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as toast but with LENGTH_LONG. It shares mToast, so a long toast and a short one
	 * replace each other.
	 */
	public static void toastLong(Context context, String msg) {
		try {
			Debug.logD("Utils", "toast(" + msg +")");
            LayoutInflater inflater = LayoutInflater.from(context);
			ViewGroup container = null;
			if(context instanceof Activity) {
				Activity ac = (Activity) context;
				container = (ViewGroup)ac.findViewById(R.id.relativelayout_toast);
			}
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toast, container);
			TextView tv = (TextView) layout.findViewById(R.id.textview_toast);
			tv.setText(msg);

			if (mToast == null) {
				mToast = new Toast(context);
			}
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.setView(layout);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like toast, but uses its own cached mToastSub so its toasts do not replace those from toast
	 * and toastLong. Unlike those two it has no try/catch, so inflation or cast failures reach the
	 * caller.
	 */
	public static void toastSub(Context context, String msg) {
		Debug.logD("Utils", "toast(" + msg +")");
        LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup container = null;
		if(context instanceof Activity) {
			Activity ac = (Activity) context;
			container = (ViewGroup)ac.findViewById(R.id.relativelayout_toast);
		}
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toast, container);
		TextView tv = (TextView) layout.findViewById(R.id.textview_toast);
		tv.setText(msg);

        if (mToastSub == null) {
        	mToastSub = new Toast(context);
        }
        mToastSub.setDuration(Toast.LENGTH_SHORT);
        mToastSub.setView(layout);
        mToastSub.show();
	}

	
	/**
	 * Builds the settings line: the storage label, then available and total space in GB, each
	 * passed through the available_size string. Block counts are cast to long before multiplying
	 * by block size. It returns "" when the path is null or empty or when StatFs throws.
	 */
	public static String getMemorySizeStringForSettings(Context context, boolean isDownloadsPath) {
		String result = "";
		double size = 0;
		try {
			String path = PlayerUtils.getExternalStoragePath(context, isDownloadsPath);
			if (path != null && path.length() > 0) {
				StatFs stat = new StatFs(path);
				long bytesAvailable = (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
				size = bytesAvailable / 1024.d / 1024.d / 1024.d;

				long bytesTotal = (long)stat.getBlockCount() * (long)stat.getBlockSize();
				double sdTotalSize = bytesTotal / 1024.d / 1024.d / 1024.d;

				// The #.## pattern with HALF_UP keeps at most two decimals and drops trailing
				// zeros, so 12.346 shows as 12.35 and 8.0 as 8.
				DecimalFormat df = new DecimalFormat("#.##"); 
				df.setRoundingMode(RoundingMode.HALF_UP);
				String strAvailable = df.format(size);
				
				// The total is also formatted through available_size, the same resource used for
				// the free amount.
				String sdTotal = context.getString(R.string.available_size, df.format(sdTotalSize));

				result = context.getString(R.string.settings_storage_space) + " " + 
						context.getString(R.string.available_size, strAvailable) + " / " + sdTotal;
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Free space only, in GB, formatted as in getMemorySizeStringForSettings. It returns "" when
	 * there is no path or when StatFs throws.
	 */
	public static String getMemoryFreeSizeStringForDownloadBox(Context context, boolean isDownloadsPath) {
		String result = "";
		double size = 0;
		try {
			String path = PlayerUtils.getExternalStoragePath(context, isDownloadsPath);
			if (path != null && path.length() > 0) {
				
				StatFs stat = new StatFs(path);
				long bytesAvailable = (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
				size = bytesAvailable / 1024.d / 1024.d / 1024.d;

				DecimalFormat df = new DecimalFormat("#.##"); 
				df.setRoundingMode(RoundingMode.HALF_UP);
				
				String strAvailable = df.format(size);
				result = context.getString(R.string.available_size, strAvailable);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String getMemoryTotalSizeStringForDownloadBox(Context context, boolean isDownloadsPath) {
		String result = "";
		double size = 0;
		try {
			String path = PlayerUtils.getExternalStoragePath(context, isDownloadsPath);
			if (path != null && path.length() > 0) {

				StatFs stat = new StatFs(path);
				// Uses getBlockCount, so despite the variable's name this is total capacity, not
				// free space.
				long bytesAvailable = (long)stat.getBlockCount() * (long)stat.getBlockSize();
				size = bytesAvailable / 1024.d / 1024.d / 1024.d;

				DecimalFormat df = new DecimalFormat("#.##"); 
				df.setRoundingMode(RoundingMode.HALF_UP);

				String strAvailable = df.format(size);
				result = context.getString(R.string.available_size, strAvailable);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Picks the unit from the megabyte value. At 1024 MB or more it divides again and shows up to
	 * two decimals with the GB string; otherwise it shows whole MB, rounded half up. So
	 * 1,610,612,736 bytes is 1536 MB and shows 1.5 with the GB string, while 5,767,168 bytes is
	 * 5.5 MB and rounds to 6.
	 */
	public static String getMovieSizeString(Context context, long movieSize) {
		String sizeString = "";
		
		// bytes / 1024 -> kBytes, / 1024 -> MBytes
		double divideSize = movieSize / 1024.d / 1024.d;
		
		try {
			if (divideSize >= 1024) {
				// GByte
				divideSize = divideSize / 1024;
	            DecimalFormat df = new DecimalFormat("#.##");   
	            df.setRoundingMode(RoundingMode.HALF_UP); // 반올림
	            String strDivideSize = df.format(divideSize);
				sizeString = context.getString(R.string.movie_size_gb, strDivideSize);
			} else {
				// MByte
	            DecimalFormat df = new DecimalFormat("#");   
	            df.setRoundingMode(RoundingMode.HALF_UP); // 반올림
	            String strDivideSize = df.format(divideSize);
				sizeString = context.getString(R.string.movie_size_mb, strDivideSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sizeString;
	}

	public static void showDownloadError(Activity activity, BratetixStorage storage, int error){
		// -50001 and -50002 get dedicated dialogs. Other negative codes go to the Bratetix message,
		// and non-negative codes show nothing.
		if ( -50001 == error ){
			AlertDialogHelper.simpleAlertShow(
					activity,
					activity.getString(R.string.dialog_download_error_title),
					activity.getString(R.string.dialog_download_error_msg));
		}else if ( -50002 == error ){
			AlertDialogHelper.simpleAlertShow(
					activity,
					activity.getString(R.string.dialog_network_error_title),
					activity.getString(R.string.dialog_network_error_msg));
		}else if ( error < 0 ){
			// For this code the dialog shows the storage's last error text. Clicking its button
			// calls openDeviceReqAuthWebActivity on the same activity.
			if ( -8655 == error ){
				AlertDialogHelper.simpleAlertShow(activity, activity.getString(R.string.error_code), storage.getLastError(), (dialog, which) -> {
					ActivityExtKt.openDeviceReqAuthWebActivity(activity);
				});
			}else{
				PlayerUtils.showBratetixErrorMessage(activity, storage, error);
			}
		}
	}
}
