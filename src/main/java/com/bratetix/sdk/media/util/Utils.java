/*
 * Static helpers shared by a media SDK: quiet resource closing, storage capacity checks,
 * millisecond-to-text time formatting, MD5 and SHA-1 hex digests, root and device-type detection,
 * reflective calls, and settings kept in the default SharedPreferences under the private key
 * constants. The player id methods share one static override, _playerId; setPlayerId changes what
 * every later getPlayerId, getPlayerIdMd5 and getPlayerIdSha1 call returns, and without it they
 * hash the device's ANDROID_ID. Storage flows through getStoragePath, which validates and may
 * rewrite the stored path before getDirectoryJSON reads the directory.db file there.
 * getMediaInfoByJson walks a server response and copies its fields into a BratetixContent through
 * its setters.
 */
package com.bratetix.sdk.media.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.bratetix.sdk.media.content.BratetixContent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 내부 Utils 클래스
 * </pre>
 */
public class Utils
{
    /**
     * Log tag passed to every Log call in this class.
     */
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * <pre>
     * 플레이어 타입이 확인되지 않았을 때의 타입값.
     * </pre>
     */
    public static final int PLAYER_TYPE_NONE   = 0;

    /**
     * <pre>
     * 네이티브 플레이어 타입값.
     * </pre>
     */
    public static final int PLAYER_TYPE_NATIVE = 1;

    /**
     * <pre>
     * Bratetix 플레이어 타입값
     * </pre>
     */
    public static final int PLAYER_TYPE_BRATETIX = 2;

    /**
     * <pre>
     * ExoPlayer 플레이어 타입값.
     * </pre>
     */
    public static final int PLAYER_TYPE_EXO    = 3;

    /**
     * <pre>
     * 파일 저장 위치 설정 키
     * </pre>
     */
    private static final String STORAGE_PREF_KEY  = "storage_location";

    /**
     * <pre>
     * 소프트웨어 디코더를 사용할 지 여부 설정
     * </pre>
     */
    private static final String SW_PREFER_USER_KEY = "sw_prefer_user";

    /**
     * <pre>
     * ExoPlayer 사용 여부
     * </pre>
     */
    public static final boolean USE_EXO_PLAYER = false;

    /**
     * <pre>
     * 하드 웨어 디코더를 사용할 지 여부 설정
     * </pre>
     */
    private static final String HW_CODEC_KEY    = "is_hwcodec";

    /**
     * <pre>
     * 화면 출력 모드 설정
     * </pre>
     */
    private static final String RENDER_KEY      = "render_mode";

    /**
     * <pre>
     * null인 arguments는 NullPointerException을 발생시킨다. 
     * </pre>
     * 
     * @param <T> Object
     * @param arg  arg
     * @return arg
     */
    public static <T> T checkNotNull(T arg) 
    {
        // getClass() on a null reference throws NullPointerException, so the method fails before
        // returning. A non-null argument comes back unchanged, so the call can be used inline in
        // an expression.
        arg.getClass();
        return arg;
    }

    /**
     * <pre>
     * Silently Close Closeable
     * </pre>
     * @param c Closeable
     */
    public static void closeSilently(Closeable c) 
    {
        // A null argument is a no-op. Catching Throwable means any failure from close(), including
        // an Error, is logged and never reaches the caller.
        if (c == null) return;

        try {
            c.close();
        }
        catch (Throwable t) {
            Log.w(TAG, "close fail:" + t);
        }
    }

    /**
     * <pre>
     * Silently Close ParcelFileDescriptor
     * </pre>
     * @param fd ParcelFileDescriptor
     */
    public static void closeSilently(ParcelFileDescriptor fd) 
    {
        // This overload keeps the same contract for a ParcelFileDescriptor: null is ignored, and
        // any Throwable from close() is logged and swallowed.
        if(fd != null) {
            try {
                fd.close();
            }
            catch (Throwable t) {
                Log.w(TAG, "fail to close:" + t);
            }
        }
    }

    /**
     * <pre>
     * Silently Close Cursor
     * </pre>
     * @param cursor Cursor
     */
    public static void closeSilently(Cursor cursor) 
    {
        // This overload keeps the same contract for a Cursor: null is ignored, and close failures
        // are only logged.
        if(cursor != null) {
            try {
                cursor.close();
            }
            catch (Throwable t) {
                Log.w(TAG, "fail to close:" + t);
            }
        }
    }

    /**
     * <pre>
     * 지정 경로의 총 용량 반환 (단위 Byte)
     * </pre>
     * @param path String
     * @return long
     */
    public static long getTotalMemorySize(String path)
    {
        File root = new File(path);
        // mkdirs() runs first so StatFs gets a path that exists. Its result is ignored, so if
        // creation fails, the StatFs constructor below is where the error surfaces.
        root.mkdirs();

        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        // blockSize is a long, so the product is computed in 64 bits. For example, 1,000,000
        // blocks × 4096 bytes = 4,096,000,000, which would not fit in an int.
        return stat.getBlockCount() * blockSize;
    }

    /**
     * <pre>
     * 지정 경로의 가용 용량 반환 (단위 Byte)
     * </pre>
     * @param path String
     * @return long
     */
    public static long getAvailableMemorySize(String path)
    {
        File root = new File(path);
        root.mkdirs();

        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        // Counts only blocks that StatFs reports as available to applications, so the result can
        // be lower than the free space implied by the total. It is multiplied in 64 bits as above.
        return stat.getAvailableBlocks() * blockSize;
    }

    /**
     * <pre>
     * 밀리세컨즈를 입력 받아 "일 시간 분 초" 로 구성된 시간 표시 문자열 반환 함수
     * </pre>
     * @param day String
     * @param hour String
     * @param min String
     * @param sec String
     * @param ms int
     * @return String
     */
    public static String stringForTime(String day, String hour, String min, String sec, int ms) {

        // Integer division drops the sub-second part. For example, ms = 90,061,000 gives 90,061 s,
        // days = 1 and remainSeconds = 3661, which split into 1 h, 1 m and 1 s.
        int totalSeconds = ms / 1000;

        int days    = totalSeconds / (24 * 60 * 60);
        // 일 단위를 제외한 나머지 초
        int remainSeconds = totalSeconds - (24 * 60 * 60) * days;

        int seconds = remainSeconds % 60;
        int minutes = (remainSeconds / 60) % 60;
        // remainSeconds is below 86,400 here, so hours falls in 0..23.
        int hours   = (remainSeconds / 3600) % 3600;

        String durationValue = "";

        // Each unit string is appended directly after its number with no space; a single space
        // goes between parts. Zero parts are left out, so 3,600,000 ms becomes "1" + hour alone.
        if (days > 0) {
            durationValue = "" + days + day;
        }

        if (hours > 0) {
            if(durationValue.length() > 0)
                durationValue += " ";
            durationValue += "" + hours + hour;
        }

        if (minutes > 0) {
            if(durationValue.length() > 0)
                durationValue += " ";
            durationValue += "" + minutes + min;
        }

        if (seconds > 0) {
            if(durationValue.length() > 0)
                durationValue += " ";
            durationValue += "" + seconds + "" + sec;
        }

		// Guarantees a non-empty result. When every part is zero, for example ms = 500, the text
		// is "0" + sec. A negative ms makes every part non-positive, so -5000 gives "-5" + sec.
		if (durationValue.length() == 0) {
			durationValue += "" + seconds + "" + sec;
		}

        return durationValue;
    }

    /**
     * <pre>
     * 밀리세컨즈를 입력 받아 "시:분:초" 로 구성된 시간 표시 문자열 반환 함수
     * </pre>
     * @param ms int
     * @return String
     */
    public static String stringForTime(int ms) {

        int totalSeconds = ms / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, so long durations keep counting up. For example, 3,723,000 ms
        // gives "1:02:03", while anything under an hour drops the hour field, so 59,000 ms gives
        // "00:59".
        int hours   = totalSeconds / 3600;

        String stringValue;
        if(hours > 0) {
            stringValue = String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            stringValue = String.format("%02d:%02d", minutes, seconds);
        }
        return stringValue;
    }

    /**
     * <pre>
     * 밀리세컨즈를 입력 받아 "시:분:초" 로 구성된 시간 표시 문자열 반환 함수
     * </pre>
     * @param ms int
     * @return String
     */
    public static String stringForTimeHHMMSS(int ms) {
        boolean isNegative = false;
        if(ms < 0) {
            isNegative = true;
        }

        // The sign is remembered before Math.abs, so every field below is non-negative and at most
        // one leading '-' is printed.
        ms = Math.abs(ms);
        int totalSeconds = ms / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        String stringValue;
        if(isNegative) {
            // Every field is zero-padded to two digits. For example, -61,000 ms becomes
            // "-00:01:01", and 3,723,000 ms becomes "01:02:03".
            stringValue = String.format("-%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            stringValue = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return stringValue;
    }

    /**
     * <pre>
     * 밀리세컨즈를 입력 받아 "시:분:초" 로 구성된 시간 표시 문자열 반환 함수
     * </pre>
     * @param ms int
     * @return String
     */
    public static String stringForTimeHMMSS(int ms) {
        boolean isNegative = false;
        if(ms < 0) {
            isNegative = true;
        }

        ms = Math.abs(ms);
        int totalSeconds = ms / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        String stringValue;
        if(isNegative) {
            // Same as the padded variant, except hours are unpadded. For example, 3,723,000 ms
            // gives "1:02:03" and 0 gives "0:00:00".
            stringValue = String.format("-%d:%02d:%02d", hours, minutes, seconds);
        } else {
            stringValue = String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return stringValue;
    }


    /**
     * <pre>
     * 밀리세컨즈를 입력 받아 "분:초" 로 구성된 시간 표시 문자열 반환 함수
     * </pre>
     * @param ms int
     * @return String
     */
    public static String stringForTimeMMSS(int ms) {
        boolean isNegative = false;
        if(ms < 0) {
            isNegative = true;
        }

        ms = Math.abs(ms);
        int totalSeconds = ms / 1000;

        int seconds = totalSeconds % 60;
        // Minutes wrap at 60 and no hour field is printed, so whole hours do not appear. For
        // example, 3,723,000 ms gives "02:03".
        int minutes = (totalSeconds / 60) % 60;

        String stringValue;
        if(isNegative) {
            stringValue = String.format("-%02d:%02d", minutes, seconds);
        } else {
            stringValue = String.format("%02d:%02d", minutes, seconds);
        }
        return stringValue;
    }


    /**
     * <pre>
     * 파일의 MD5값 반환
     * </pre>
     * @param file File
     * @return String
     */
    public static String getFileMD5(File file) {
        MessageDigest digest;

        try  {
            // Returns null when the digest cannot be created or the file cannot be opened. Read
            // errors later become a RuntimeException instead.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            Log.e(TAG, "Exception while getting digest:" + ex);
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException ex) {
            Log.e(TAG, "Exception while getting FileInputStream:" + ex);
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;

        try {
            // Reads in 8 KB chunks until read() reports end of stream with -1. Each chunk feeds
            // the digest, so large files are never held in memory.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }

            byte[] md5sum = digest.digest();
            // Signum 1 makes the 16 digest bytes a non-negative number. toString(16) drops leading
            // zeros, so a digest whose first byte is 0x0f yields 31 hex digits until the padding
            // below restores the leading '0'.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);

            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException ex) {
            throw new RuntimeException("Unable to process file for MD5", ex);
        } finally {
            try {
                // Runs on success and on failure, so the stream is closed whichever branch returns
                // or throws.
                is.close();
            } catch (IOException ex) {
                Log.e(TAG, "Exception on closing MD5 input stream:" + ex);
            }
        }
    }

    /**
     * <pre>
     * 문자열의 MD5값 반환
     * </pre>
     * @param in  String
     * @return String
     */
    public static String makeMD5(String in)
    {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, and a null input throws
            // NullPointerException.
            byte[] mdbyte = md.digest(in.getBytes());
            for (int i = 0; i < mdbyte.length; i++) {
                // The byte is sign-extended to an int, but masking with 0xf0 keeps only bits 4-7,
                // so the shift yields 0..15. For example, byte -1 (0xff) prints "f" then "f", and
                // 0x0a prints "0" then "a", so 16 bytes always make 32 lowercase hex characters.
                sb.append(Integer.toString((mdbyte[i] & 0xf0) >> 4, 16));
                sb.append(Integer.toString(mdbyte[i] & 0xf, 16));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the stack trace is printed and an empty string is returned.
        return sb.toString();
    }

    /**
     * <pre>
     * 문자열의 SHA1값 반환
     * </pre>
     * @param in  String
     * @return String
     */
    public static String makeSHA1(String in)
    {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Uses the same nibble-by-nibble hex encoding as makeMD5. SHA-1 gives 20 bytes, so the
            // result is 40 lowercase hex characters, or an empty string if SHA-1 is unavailable.
            byte[] mdbyte = md.digest(in.getBytes());
            for (int i = 0; i < mdbyte.length; i++) {
                sb.append(Integer.toString((mdbyte[i] & 0xf0) >> 4, 16));
                sb.append(Integer.toString(mdbyte[i] & 0xf, 16));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Process-wide override shared by the three player-id getters; it stays null until setPlayerId
     * is called. Passing null to setPlayerId switches them back to the device-derived id.
     */
    private static String _playerId = null;

    /**
     * 직접 외부에서 Player ID를 정의할 때 사용합니다.
     *
     * @param playerId : 적용할 플레이어 아이디 설정
     */
    public static void setPlayerId(String playerId)
    {
        _playerId = playerId;
    }

    /**
     * 안드로이드 플랫폼에서 콘텐츠 재생에 사용할 Player ID를 반환합니다.
     *
     * @param context : 플레이어 아이디 획득시 사용하는 Context
     * @return 설정된 Player ID, 없으면 기기 ID의 SHA1 해시 값
     */
    public static String getPlayerId(Context context) {
        // The override is returned as given, not hashed, while the fallback is the SHA-1 of the
        // device id. So this matches getPlayerIdSha1 only when no override is set.
        if (_playerId != null)
            return _playerId;
        else
            return makeSHA1(getUUID(context));
    }

    /**
     * Player 정보를 MD5 형식으로 추출하여 반환합니다.
     *
     * @param context : 플레이어 아이디 획득시 사용하는 Context
     * @return Player ID (MD5 해시 값)
     */
    public static String getPlayerIdMd5(Context context) {
        // Unlike getPlayerId, the override is hashed too, so the result is always a 32-character
        // MD5 hex string.
        if (_playerId != null)
            return makeMD5(_playerId);
        else
            return makeMD5(getUUID(context));
    }

    /**
     * Player 정보를 SHA1 형식으로 추출하여 반환합니다.
     *
     * @param context : 플레이어 아이디 획득시 사용하는 Context
     * @return Player ID (SHA1 해시 값)
     */
    public static String getPlayerIdSha1(Context context) {
        // Hashes either the override or the device id with SHA-1, giving a 40-character hex string
        // in both cases.
        if (_playerId != null)
            return makeSHA1(_playerId);
        else
            return makeSHA1(getUUID(context));
    }

    private static String getUUID(Context context) {
        String uniqueId = "";
        // Concatenating onto "" means the method never returns null. If the ANDROID_ID lookup
        // returns null, the text "null" is what gets hashed.
        uniqueId += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return uniqueId;
    }

    /**
     *<pre>
     * opt 문자열 여부에 따른 String문자열 얻기
     *</pre>
     *  @param jObject json문자열
     *  @param opt opt문자열
     *  @return String
     */
    public static String getString(JSONObject jObject, String opt) {
        String strValue = "";

        try {
            // A missing key or any other JSONException leaves the default "", so callers cannot
            // tell an absent field from an empty one. A null jObject throws NullPointerException.
            strValue = jObject.getString(opt);
        } catch (JSONException e) {

        }

        return strValue;
    }

    /**
     * <pre>
     * 파일 저장 위치 설정 
     * </pre>
     * @param context Context
     * @param dir String
     * @return void
     */
	public static void setStoragePath(Context context, String dir) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            editor.putString(Utils.STORAGE_PREF_KEY, dir);
            // commit() writes synchronously. Any exception on the way is printed and swallowed, so
            // the caller gets no signal that saving failed.
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * <pre>
     * 파일이 저장된 위치 값 반환
     * </pre>
     * @param context Context
     * @return String
     */
	public static String getStoragePath(Context context) {
		
		// The default is the first entry returned by getExternalFilesDirs, the app's directory on
		// primary external storage. It is computed before the preference is read so the fallbacks
		// below can use it.
		String path = ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath();
        Log.d(TAG, "getStoragePath >>> defaultPath : " + path);

        try {
            String dir = PreferenceManager.getDefaultSharedPreferences(context).getString(Utils.STORAGE_PREF_KEY, path);

            File dirObj = new File(dir);
            // A stored directory that no longer exists or is not writable is replaced by the
            // default, and the default is written back into the preference. Later calls then read
            // the working path.
            if(dirObj.exists() == false || dirObj.canWrite() == false) {
                dir = path;
                setStoragePath(context, dir);
            }

            return dir;
        } catch(Exception e) {
            e.printStackTrace();
            // On any exception the default path is returned without being saved.
            return path;
        }
	}

	private static File[] createFiles(String[] strings) {
        // Builds one File per path string, keeping the same order and length.
        File[] files = new File[strings.length];
        for (int i=0; i<strings.length; ++i) {
            files[i] = new File(strings[i]);
        }
        return files;
    }

    /**
     * Returns true at the first entry that exists and is a regular file. Directories and null
     * entries never count, and an empty array returns false.
     */
    private static boolean checkRootingFiles(File... files) {
        boolean result = false;
        for (File file : files) {
            if (file == null) {
                continue;
            }

            if (file.exists() && file.isFile()) {
                Log.d(TAG, String.format("[%s] is founded.", file.getAbsolutePath()));
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean isRooting() {
        boolean su_exec = false;
        try {
            // If exec() starts a process without throwing, the device counts as rooted. The
            // process is neither waited on nor checked further.
            Runtime.getRuntime().exec("su");
            Log.d(TAG, "su process detected.");
            su_exec = true;
        } catch (Exception e) {
        }

        if (su_exec) {
            return su_exec;
        }

        String[] rootingFiles = new String[] {
            "/sbin/su",
            "/system/su",
            "/system/bin/su",
            "/system/sbin/su",
            "/system/xbin/su",
            "/data/data/com.noshufou.android.su",
            "/system/app/SuperUser.apk",
        };

        // Only reached when exec("su") threw. The device then counts as rooted if any of the fixed
        // paths above is an existing regular file.
        return checkRootingFiles(createFiles(rootingFiles));
    }

    /**
     * The three categories that getDeviceType can return.
     */
    public enum DEVICE_TYPE {
        DEVICE_MOBILE,
        DEVICE_TABLET,
        DEVICE_TV,
    }

    public static DEVICE_TYPE getDeviceType(Context context) {
        // The TV check runs first, so a TV with a large display is reported as DEVICE_TV, never
        // DEVICE_TABLET. Anything that is neither a TV nor a tablet is DEVICE_MOBILE.
        if (isTv(context)) {
            return DEVICE_TYPE.DEVICE_TV;
        } else if (isTablet(context)){
            return DEVICE_TYPE.DEVICE_TABLET;
        } else {
            return DEVICE_TYPE.DEVICE_MOBILE;
        }
    }

    /**
     * <pre>
     * 해당 디스플레이가 태블릿인지 판단.
     * </pre>
     *
     * @return if not tablet then mobile
     */
    private static boolean isTablet(Context context) {
        Resources resources = context.getResources();

        // The shorter side in pixels is divided by densityDpi using int division before the result
        // becomes a float. For example, 1200 / 320 gives 3, which passes the > 2 test, while 1080
        // / 420 gives 2, which does not.
        float screenWidth = Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) / resources.getDisplayMetrics().densityDpi;

        Configuration configuration = resources.getConfiguration();

        // Either measure is enough: the screen estimate above 2, or a screenLayout size class of
        // XLARGE or more.
        boolean isTablet = screenWidth > 2 || (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;

        // A tablet-sized screen is not enough on its own. CpuInfo must also report
        // getFrequenceWithInt() of at least 1500000 and at least two CPUs, or the device falls
        // back to mobile.
        if (isTablet) {
            CpuInfo cpuInfo = CpuInfo.getInstance();
            int core = cpuInfo.getFrequenceWithInt();
            if (core >= 1500000) {
                if (cpuInfo.getCpuCount() >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <pre>
     * 해당 디스플레이가 TV 판단.
     * </pre>
     */
    private static boolean isTv(Context context) {
        final PackageManager myPackageManager = context.getPackageManager();

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean isUiModeTv = (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
        // Despite the name, this flag is true only when SDK_INT equals LOLLIPOP exactly; on other
        // versions the television feature is not checked.
        boolean isLollipop_Below = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
        boolean isTelevision = isLollipop_Below && myPackageManager.hasSystemFeature("android.hardware.type.television");
        boolean isSysFeatureLiveTv = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && myPackageManager.hasSystemFeature("android.software.live_tv");
        // Any device without the touchscreen feature is treated as a TV, because the five signals
        // are OR-ed together on the next line.
        boolean isNoTouchScreen = !myPackageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        boolean isSysFeatureLeanback = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && myPackageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        return isUiModeTv || isTelevision || isSysFeatureLiveTv || isNoTouchScreen || isSysFeatureLeanback;
    }

    /**
     * <pre>
     * invoke
     * </pre>
     *
     * @param  obj  Object
     * @param  methodName String
     * @param  params Object[]
     * @return Object
     */
    public static Object invoke(Object obj, String methodName, Object[] params) {
        // 해당 객체의 public 메소드 전체를 가져와 이름이 같은 메소드를 호출
        Method[] methods = obj.getClass().getMethods();
        // getMethods() returns the public methods, inherited ones included, in no defined order.
        // So when several overloads share the name, which runs first is not fixed.
        for (int i=0; i< methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                try {
                    // The first matching method with a non-void return type returns its result at
                    // once. A void match is invoked and the loop continues, so further same-named
                    // overloads can run as well.
                    if (!methods[i].getReturnType().getName().equals("void")) {
                        return methods[i].invoke(obj, params);
                    } else {
                        methods[i].invoke(obj, params);
                    }
                } catch (IllegalAccessException iae) {
                    // Access and target exceptions are printed and the loop moves on. An
                    // IllegalArgumentException from mismatched params is not caught and propagates
                    // to the caller.
                    System.out.println("IAE : "+iae.getMessage());
                } catch (InvocationTargetException ite) {
                    System.out.println("ITE : "+ite.getMessage());
                }
            }
        }

        // Reached when no name matches or only void methods matched.
        return null;
    }

    /**
     * <pre>
     * 디렉토리 JSON 데이타를 스토리지 위치에서 읽어오도록 한다.
     * </pre>
     *
     * @param  context Context
     * @param  key String
     * @return String
     */
    public static String getDirectoryJSON(Context context, String key) {
        // getStoragePath may reset the stored path to the default before the file is read, so the
        // JSON always comes from the validated location.
        String path = Utils.getStoragePath(context);
        return getDirectoryJSONByPath(context, path, key);
    }

    /**
     * <pre>
     * 디렉토리 JSON 데이타를 지정된 위치에서 읽어오도록 한다.
     * </pre>
     *
     * @param  context Context
     * @param  path String
     * @param  key String
     * @return String
     */
    public static String getDirectoryJSONByPath(Context context, String path, String key) {
        String directory = path + "/directory.db";
        File file = new File(directory);
        // When directory.db is missing, it is first seeded with the JSON stored in the default
        // SharedPreferences under key, or "{}" if that key is absent. A failed seed write is only
        // printed, and reading still proceeds.
        if(file.exists() == false) {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "{}");

            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(json);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(bw != null) try { bw.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }

        String json = "";
        char buffer[] = new char[ 256 ];

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));

            int readSize = 0;
            // Reads in 256-char chunks and appends them. An empty file returns "" rather than "{}"
            // because no exception occurs.
            while( (readSize = br.read(buffer)) > 0) {
                json += new String(buffer, 0, readSize);
            }
            Log.d(TAG, "Load Directory JSON : "+ json + " readSize : " + readSize);
        } catch(IOException e) {
            e.printStackTrace();
            // Any read failure, including a file that still does not exist after a failed seed,
            // yields "{}" so callers always get parseable JSON.
            json = "{}";
        } finally {
            if(br != null) try { br.close(); } catch (IOException e) { e.printStackTrace(); }
        }

        return json;
    }

    /**
     * <pre>
     * 디렉토리 JSON 데이타를 스토리지 위치에 저장하도록 한다.
     * </pre>
     *
     * @param  context Context
     * @param  path String
     * @param  json String
     * @return void
     */
    public static void saveDirectoryJSON(Context context, String path, String json) {
        Log.d(TAG, "Save Directory JSON : "+ json);
        String directory = path + "/directory.db";
        File file = new File(directory);
        BufferedWriter bw = null;
        try {
            // FileWriter creates the file or truncates an existing one, so the whole JSON replaces
            // the previous contents. Errors, such as a missing parent directory, are printed and
            // not reported to the caller.
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(json);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between the hardware and software decoder; setDecoderType and getDecoderType persist
     * the choice.
     */
    public enum DecoderType {
        HW_CODEC,
        SW_CODEC
    }

    /**
     * <pre>
     * HW CODEC, SW CODEC 사용 여부를 설정하는 함수
     * </pre>
     *
     * @param  context Context
     * @param  codec DecoderType
     * @return void
     */
    public static void setDecoderType(Context context, DecoderType codec) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Two complementary flags are stored: HW_CODEC sets is_hwcodec true and sw_prefer_user
        // false, and SW_CODEC does the reverse.
        editor.putBoolean(Utils.HW_CODEC_KEY, codec == DecoderType.HW_CODEC);
        editor.putBoolean(Utils.SW_PREFER_USER_KEY, codec == DecoderType.SW_CODEC);
        editor.commit();
    }

    public static DecoderType getDecoderType(Context context) {
        // Only the hardware flag is read, with a default of true, so the result is HW_CODEC until
        // setDecoderType has stored SW_CODEC.
        boolean isHwc = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Utils.HW_CODEC_KEY, true);

        if(isHwc)
            return DecoderType.HW_CODEC;
        return DecoderType.SW_CODEC;
    }

    /**
     * <pre>
     * 화면 출력 모드를 설정하는 함수
     * </pre>
     *
     * @param  context Context
     * @param  renderMode int
     * @return void
     */    public static void setRenderType(Context context, int renderMode ) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Stored as given with no range check. getRenderType returns 0 until something is set.
            editor.putInt( Utils.RENDER_KEY, renderMode);
            editor.commit();
    }

    public static int getRenderType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(Utils.RENDER_KEY, 0);
    }

    /**
     * <pre>
     * 로컬 디렉토리 생성
     * </pre>
     * @param path  String
     * @return boolean
     */
    public static boolean makeDirectory( String path ) {
        boolean result = true;
        File directory = new File( path );
        // An existing path returns true without further checks. Otherwise mkdirs() also creates
        // missing parents, and false is returned if it fails or throws.
        if (!directory.exists()) {
            try {
                boolean mkdirs_result = directory.mkdirs();
                if (!mkdirs_result) {
                    Log.d(TAG, path + " folder create failed.");
                    result = false;
                }
            } catch( Exception e ) {
                e.getStackTrace();
                result = false;
            }
        }

        return result;
    }

    /**
     * <pre>
     * Content json으로부터 정보 추출
     * </pre>
     * @param json  String
     * @param  content BratetixContent
     */
    public static void getMediaInfoByJson(String json, BratetixContent content) {
        JSONObject jObject;
        try {
            // Any missing required key throws JSONException, which ends parsing at that point.
            // Setters already called keep their values, so content can be left partly filled.
            jObject = new JSONObject(json);

            // Set only after the JSON text parses, and before any field lookup. Even a response
            // that fails later leaves this content type in place.
            content.setContentType(BratetixContent.ContentType.EXT_DRM_CONTENT);
            JSONObject common = jObject.getJSONObject("result").getJSONObject("common");
            JSONObject controls = common.getJSONObject("controls");
            JSONObject env = common.getJSONObject("env");
            // Only the first element of result.items is used, and an empty items array throws
            // here.
            JSONObject item = jObject.getJSONObject("result").getJSONArray("items").getJSONObject(0);
            JSONObject jiFile = item.getJSONObject("file");
            JSONObject jiAttr = item.getJSONObject("attr");
            content.setSubCourse(jiAttr.getString("title"));
            content.setMediaContentKey(jiAttr.getString("media_content_key"));
            // The MD5 key is derived from the value just stored, so the two stay consistent.
            content.setMediaContentKeyMD5(makeMD5(content.getMediaContentKey()));
            content.setUploadFileKey(jiAttr.getString("upload_file_key"));
            content.setThumbnailPath(jiFile.getString("poster_url"));


            // origin_poster_url is optional and falls back to poster_url.
            if(jiFile.has("origin_poster_url"))
                content.setOriginThumbnailPath(jiFile.getString("origin_poster_url"));
            else
                content.setOriginThumbnailPath(jiFile.getString("poster_url"));

            content.setScreenShotPath(jiFile.getJSONObject("thumbnail_url").getString("big"));
            content.setDetailInfoUrl(jiAttr.getString("detail_information_url"));
            // play_at is scaled by 1000 before storing; the other time values below are stored
            // unscaled.
            content.setPlaytime(jiAttr.getInt("play_at") * 1000);
            content.setStartAt(env.getInt("started_at"));
            content.setDuration(jiAttr.getInt("duration"));
            // When present, receive_size fills both the received and receiving sizes, so the two
            // start equal.
            if(jiAttr.has("receive_size")) {
                content.setReceivedSize(jiAttr.getInt("receive_size"));
                content.setReceivingSize(content.getReceivedSize());
            }
            if(jiAttr.has("file_size")) {
                content.setFileSize(jiAttr.getLong("file_size"));
            }
            if(jiAttr.has("invalid_file_size")) {
                content.setInvalidFileSize(jiAttr.getBoolean("invalid_file_size"));
            }
            if(jiAttr.has("download_percent")) {
                content.setDownloadPercent(jiAttr.getInt("download_percent"));
            }
            if(jiAttr.has("is_completed")) {
                content.setDownloadCompleted(jiAttr.getBoolean("is_completed"));
            }
            // expired is read only when expiration_info exists and contains it, so the current
            // value is kept otherwise.
            if(jiAttr.has("expiration_info") && jiAttr.getJSONObject("expiration_info").has("expired")) {
                content.setContentExpired(jiAttr.getJSONObject("expiration_info").getBoolean("expired"));
            }

            content.setMediaUrl(jiFile.getString("media_url"));
            if(jiFile.has("local_media_url")) {
                content.setLocalMediaUrl(jiFile.getString("local_media_url"));
            }

            // The play_section object itself is required. Only start_time's presence decides
            // whether both bounds are set, and end_time is then required.
            if (jiAttr.getJSONObject("play_section").has("start_time")) {
                content.setPlaySectionStart(jiAttr.getJSONObject("play_section").getInt("start_time"));
                content.setPlaySectionEnd(jiAttr.getJSONObject("play_section").getInt("end_time"));
            }
            content.setDisablePlayRate(jiAttr.getBoolean("disable_playrate"));
            content.setSeekableEnd(jiAttr.getInt("seekable_end"));
            if(jiAttr.has("caption_style"))
                content.setCaptionStyle(jiAttr.getString("caption_style"));
            content.setVideoWidth(jiAttr.getJSONObject("video_info").getInt("width"));
            content.setVideoHeight(jiAttr.getJSONObject("video_info").getInt("height"));
            content.setBitrate(jiAttr.getJSONObject("video_info").getInt("bitrate"));

            // The stored flag is the negation of enable_nscreen_confirm_popup: true in the JSON
            // means ForceNScreen is false.
            content.setForceNScreen(!controls.getBoolean("enable_nscreen_confirm_popup"));
            if(controls.has("max_playbackrate")) {
                content.setMaxPlaybackRate(controls.getInt("max_playbackrate"));
            }

            if(controls.has("block_emulator")) {
                content.setBlockEmulator(controls.getBoolean("block_emulator"));
            }
            content.setMute(controls.getBoolean("mute"));
            // TV-out is disabled only when disable_tvout equals 1; any other integer enables it.
            content.setDisableTvOut(controls.getInt("disable_tvout") == 1);
            content.setIntro(jiAttr.getBoolean("is_intro"));
            content.setLive(jiAttr.getBoolean("is_live"));
            content.setVr(jiAttr.getBoolean("is_vr"));
            content.setSeekable(jiAttr.getBoolean("is_seekable"));
            content.setSkipSec(jiAttr.getInt("is_skipable"));
            // The xhttp object and its wm and fm entries are optional; each watermark is set only
            // when present.
            if(item.has("xhttp")) {
                if(item.getJSONObject("xhttp").has("wm"))
                    content.setAudioWaterMark(item.getJSONObject("xhttp").getString("wm"));
                if(item.getJSONObject("xhttp").has("fm"))
                    content.setForensicWaterMark(item.getJSONObject("xhttp").getString("fm"));
            }
            // The thumbnail object and both of its booleans are required.
            content.setThumbnailEnable(jiAttr.getJSONObject("thumbnail").getBoolean("enable"));
            content.setThumbnailThread(jiAttr.getJSONObject("thumbnail").getBoolean("thread"));


            //video watermarking
            if (jiAttr.getJSONObject("video_watermarking_code_policy").has("alpha")) {

                JSONObject video_watermarking_code_policy = jiAttr.getJSONObject("video_watermarking_code_policy");

                // The comparison ignores case. With "client_user_id" the code text comes from env.
                // Any other kind reads xhttp.vwm, which then requires the xhttp object.
                if(video_watermarking_code_policy.getString("code_kind").equalsIgnoreCase("client_user_id")) {
                    content.setVideoWaterMarkCode(env.getString("client_user_id"));
                } else {
                    content.setVideoWaterMarkCode(item.getJSONObject("xhttp").getString("vwm"));
                }

                content.setVideoWaterMarkAlpha(video_watermarking_code_policy.getInt("alpha"));
                content.setVideoWaterMarkFontSize(video_watermarking_code_policy.getInt("font_size"));
                // font_color is parsed as a base-16 string; for example, "ffffff" gives 16777215.
                // A value that is not valid hex throws NumberFormatException, which is not a
                // JSONException and so escapes this method.
                content.setVideoWaterMarkFontColor(Integer.parseInt(video_watermarking_code_policy.getString("font_color"),16));
                content.setVideoWaterMarkShowTime(video_watermarking_code_policy.getInt("show_time"));
                content.setVideoWaterMarkHideTime(video_watermarking_code_policy.getInt("hide_time"));

                // Spacing and randomness are fixed here rather than read from the policy.
                content.setVideoWaterMarkSpace(9);
                content.setVideoWaterMarkRandom(true);
            }

            // custom_skin is required and stored re-serialized as a JSON string.
            content.setSkinString(common.getJSONObject("custom_skin").toString());
            // Both subtitle lists are cleared before being refilled, so repeated calls do not pile
            // up entries. The clear only happens when parsing gets this far.
            content.getSubtitleInfo().clear();

            // subtitles may be absent or JSON null. Each element present must have name, url and
            // language code, or parsing stops partway through the list.
            if (item.has("subtitles") && !item.isNull("subtitles")) {

                JSONArray subtitles = item.getJSONArray("subtitles");

                for (int j = 0, count = subtitles.length(); j < count; j++) {
                    content.addSubtitleInfo(
                            subtitles.getJSONObject(j).getString("subtitle_name"),
                            subtitles.getJSONObject(j).getString("subtitle_url"),
                            subtitles.getJSONObject(j).getString("subtitle_language_code"));
                }
            }

            content.getSubtitleSubInfo().clear();
            if (item.has("subtitles_sub") && !item.isNull("subtitles_sub")) {
                JSONArray subtitlesSub = item.getJSONArray("subtitles_sub");

                for (int j = 0, count = subtitlesSub.length(); j < count; j++) {
                    content.addSubtitleSubInfo(
                            subtitlesSub.getJSONObject(j).getString("subtitle_name"),
                            subtitlesSub.getJSONObject(j).getString("subtitle_url"),
                            subtitlesSub.getJSONObject(j).getString("subtitle_language_code"));
                }
            }

            // The drm object is required. license_url decides whether all three license fields are
            // read, and key and value under custom_header are then required.
            if( item.getJSONObject("drm").has("license_url")) {
                content.setLicenseUrl(item.getJSONObject("drm").getString("license_url"));
                content.setLicenseKey(item.getJSONObject("drm").getJSONObject("custom_header").getString("key"));
                content.setLicenseToken(item.getJSONObject("drm").getJSONObject("custom_header").getString("value"));
            }

            Log.d(TAG, content.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <pre>
     * 디렉토리 삭제
     * </pre>
     * @param path  String
     */
    public static void deleteDirectory(String path) {
        try
        {
            File rootDir = new File(path);
            // If path is not a readable directory, listFiles returns null. The loop's
            // NullPointerException is then caught and printed, and nothing is deleted.
            File[] files = (rootDir.listFiles());

            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    // Each subdirectory is emptied depth-first before its own delete() call,
                    // because File.delete removes only empty directories. Every delete result is
                    // ignored.
                    deleteDirectory(files[i].getAbsolutePath());
                }
                files[i].delete();
            }
            rootDir.delete();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * <pre>
     * 지정 디렉토리 안에 모든 파일의 용량을 체크한다.
     * </pre>
     * @param file  File
     */
    public static long getFolderSize(File file) {
        if(file != null) {

            long size = 0;
            // A regular file or unreadable path gives a null listing and a size of 0. A directory
            // sums file lengths and recurses into everything that is not a file; for example, a
            // 100-byte file plus a subfolder holding 50 bytes gives 150.
            if (file.listFiles() != null) {

                File files[] = file.listFiles();

                for (File f : files) {
                    size += f.isFile() ? f.length() : getFolderSize(f);
                }
            }

            return size;
        }
        return 0;
    }

    /**
     * Callers compare the result against the PLAYER_TYPE_ constants. PLAYER_TYPE_NONE and
     * PLAYER_TYPE_NATIVE are never returned here.
     */
    public static int getPlayerType() {
        // USE_EXO_PLAYER is a compile-time false, so the Bratetix type is always returned.
        if(USE_EXO_PLAYER) {
            return PLAYER_TYPE_EXO;
        }
        return PLAYER_TYPE_BRATETIX;
    }
}
