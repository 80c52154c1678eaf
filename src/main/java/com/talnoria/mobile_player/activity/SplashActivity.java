/*
 * Startup screen that asks the server for a check result through request2Check and stays blank
 * until the reply arrives. Code 0 stores the model, then shows an always-on notice and a versioned
 * notice, then may open a permission guide on Android 12 and later. After that, startApp picks the
 * next screen. startApp reads launch extras and the deep-link bundle that checkUriScheme writes
 * into mPlayBundleFromWeb, then opens the guide or Main2Activity, or finishes. Maintenance and
 * version codes show a dialog that opens a URL and finishes, and a network error falls back to the
 * saved model and offers the download box.
 */
package com.talnoria.mobile_player.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.v2.model.Model2Check;
import com.talnoria.api.mobile.v2.request.Request2Check;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.device.DeviceHelper;
import com.talnoria.mobile_player.download.DownloadService;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.veldaza.player.bratetix.Player;
import com.veldaza.player.bratetix.device.DeviceHW;
import com.veldaza.player.bratetix.movie.MovieWindow;

import java.io.File;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Launch extra read in startApp; when true it is passed on to Main2Activity and it also stops
     * the first-run guide from being shown.
     */
    public static final String EXTRA_START_DOWNLOAD_BOX = "EXTRA_START_DOWNLOAD_BOX";

    private Context mContext;

    /**
     * Filled by checkUriScheme from a deep-link URI and read later in startApp, so it stays null
     * for plain launches and for URIs whose host matches neither branch.
     */
    private Bundle mPlayBundleFromWeb = null;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////// SUPER

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Debug.logD("[SplashActivity] onCreate()");

        mContext = this;

        // The rest of startup runs from the request callbacks, so the splash layout stays on
        // screen until the server answers or fails.
        request2Check();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////// RUNTIME PERM

    private ActivityResultLauncher<Intent> permissionGuideActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> startApp()
    );

    /**
     * Called last in the chain: either directly from checkNotice, or from the permission guide's
     * result callback whatever the result. It routes the user from the launch intent and the
     * parsed deep link.
     */
    private void startApp() {
        isRooting();

        Intent intent = getIntent();
        boolean startDownloadBox = false;
        Bundle playBundle = null;
        if (intent != null) {
            startDownloadBox = intent.getBooleanExtra(EXTRA_START_DOWNLOAD_BOX, false);
            playBundle = intent.getBundleExtra("EXTRA_PLAY_BUNDLE");
        }

        // Must run before the guide test below because it is what sets mPlayBundleFromWeb.
        boolean is = checkUriScheme();
        // Continue unless the player is already up and busy in another instance
        if(is || !Player.isReady() || DownloadService.isDownloading() || MovieWindow.isFloating()) {
            // Reached when a deep link matched, or the player is not ready, or a download is
            // running, or a floating window is open. For example, a plain launch with a ready
            // player, no download and no floating window goes to the else branch at the end.
            DeviceHelper.setAccountIfNeeded(mContext, getIntent());

            // The guide opens only on first run and only for a plain launch. A download-box extra,
            // a play bundle, or any deep-link bundle skips it. A matched scheme with an unknown
            // host leaves the web bundle null, so the guide can still open then.
            if(SharedPreferenceHelper.loadBoolean(mContext, "PREF_GUIDE_WAS_RUN", false) == false && startDownloadBox == false && playBundle == null && mPlayBundleFromWeb == null) {
                Intent guideIntent = new Intent(mContext, GuideActivity.class);
                if(is) {
                    // For deep links these flags let an existing instance of the target in the
                    // task be brought to the top instead of stacking another copy.
                    guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(guideIntent);
                finish();
            }
            else {
                Intent mainIntent = new Intent(mContext, Main2Activity.class);
                mainIntent.putExtra(Main2Activity.INTENT_IS_TO_GO_TO_DOWNLOAD_BOX, startDownloadBox);
                if(is) {
                    Player.setProcessOk();
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The web bundle is forwarded only on the deep-link path. The
                    // EXTRA_PLAY_BUNDLE intent extra is forwarded only when the launch was not a
                    // deep link, because of the else-if below.
                    if(mPlayBundleFromWeb != null) {
                        mainIntent.putExtra("EXTRA_PLAY_BUNDLE_FROM_WEB", mPlayBundleFromWeb);
                    }
                }
                else if(playBundle != null) {
                    mainIntent.putExtra("EXTRA_PLAY_BUNDLE", playBundle);
                }
                startActivity(mainIntent);
                finish();
            }
        }
        else {
        	// The alert shows only when the model check passes and a play bundle came with the
        	// intent, and its button finishes the splash. In every other case the splash finishes
        	// at once.
        	if(DeviceHW.checkModelName() && playBundle != null)	AlertDialogHelper.simpleAlertShow(
                    (Activity)mContext,
                    getString(R.string.app_running_alert_title),
                    getString(R.string.app_running_alert_msg),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Debug.logE("[SplashActivity] finish()");
                            SplashActivity.this.finish();
                        }
                    });
            else {
                Debug.logE("[SplashActivity] finish()");
                finish();
            }
        }
    }

    /**
     * Returns true as soon as the scheme matches, whatever the host. A missing or non-numeric
     * numeric parameter throws inside the try, is printed, and leaves the result false.
     */
    private boolean checkUriScheme() {
        Debug.logD("[SplashActivity] checkUriScheme()");

        boolean ret = false;
        Intent intent = getIntent();
        if(intent != null) {
            try {
                final Uri uri = intent.getData();
                if(uri != null) {
                    final String scheme = uri.getScheme();
                    if(scheme != null && scheme.equals("stnmobileplayer")) {
                        String host = uri.getHost();
                        if(host != null && host.equals("play")) {
                            String userId = uri.getQueryParameter("userId");
                            String token = uri.getQueryParameter("token");
                            // Integer.valueOf throws NumberFormatException on a null or
                            // non-numeric value. For example, a URI without contentsUseId, or with
                            // videoId=abc, ends in the catch block. All values are parsed before
                            // the bundle is created, so a failure here leaves mPlayBundleFromWeb
                            // unchanged.
                            int contentsUseId = Integer.valueOf(uri.getQueryParameter("contentsUseId"));
                            int lectureId = Integer.valueOf(uri.getQueryParameter("lectureId"));
                            int videoId = Integer.valueOf(uri.getQueryParameter("videoId"));
                            int quality = Integer.valueOf(uri.getQueryParameter("quality"));
                            // Kept as a string, unlike the numeric ids, so any format passes
                            // through to the receiver unparsed.
                            String startPos = uri.getQueryParameter("startPos");
                            int contentsOwnId = Integer.valueOf(uri.getQueryParameter("contentsOwnId"));
                            String salesInfoTypeCode = uri.getQueryParameter("salesInfoTypeCode");
                            // The dates are parsed as long and stored with putLong, so values
                            // beyond the int range are accepted.
                            long startDate = Long.valueOf(uri.getQueryParameter("startDate"));
                            long endDate = Long.valueOf(uri.getQueryParameter("endDate"));
                            String bizCode = uri.getQueryParameter("bizCode");
                            String introVideoIds = uri.getQueryParameter("introVideoIds");
                            String outroVideoIds = uri.getQueryParameter("outroVideoIds");
                            String lectureTable = uri.getQueryParameter("lectureTable");
                            String lectureName = uri.getQueryParameter("lectureName");
                            int productId = Integer.valueOf(uri.getQueryParameter("productId"));
                            int courseId = Integer.valueOf(uri.getQueryParameter("courseId"));

                            mPlayBundleFromWeb = new Bundle();
                            mPlayBundleFromWeb.putString("EXTRA_USER_ID", userId);
                            mPlayBundleFromWeb.putString("EXTRA_TOKEN", token);
                            mPlayBundleFromWeb.putInt("EXTRA_CONTENTS_USE_ID", contentsUseId);
                            mPlayBundleFromWeb.putInt("EXTRA_LECTURE_ID", lectureId);
                            mPlayBundleFromWeb.putInt("EXTRA_VIDEO_ID", videoId);
                            mPlayBundleFromWeb.putInt("EXTRA_QUALITY", quality);
                            mPlayBundleFromWeb.putString("EXTRA_START_POS", startPos);
                            mPlayBundleFromWeb.putInt("EXTRA_CONTENTS_OWN_ID", contentsOwnId);
                            mPlayBundleFromWeb.putString("EXTRA_SALES_INFO_TYPE_CODE", salesInfoTypeCode);
                            mPlayBundleFromWeb.putLong("EXTRA_START_DATE", startDate);
                            mPlayBundleFromWeb.putLong("EXTRA_END_DATE", endDate);
                            mPlayBundleFromWeb.putString("EXTRA_BIZ_CODE", bizCode);
                            mPlayBundleFromWeb.putString("EXTRA_INTRO_VIDEO_IDS", introVideoIds);
                            mPlayBundleFromWeb.putString("EXTRA_OUTRO_VIDEO_IDS", outroVideoIds);
                            mPlayBundleFromWeb.putString("EXTRA_LECTURE_TABLE", lectureTable);
                            mPlayBundleFromWeb.putString("EXTRA_LECTURE_NAME", lectureName);
                            mPlayBundleFromWeb.putInt("EXTRA_PRODUCT_ID", productId);
                            mPlayBundleFromWeb.putInt("EXTRA_COURSE_ID", courseId);
                        }
                        else if(host!=null && host.equals("conects")) {
                            // Here the bundle is created before parsing, unlike the branch above,
                            // so it is assigned even if a following parse throws.
                            mPlayBundleFromWeb = new Bundle();
                            int courseId = Integer.valueOf(uri.getQueryParameter("courseId"));
                            int lectureId = Integer.valueOf(uri.getQueryParameter("lectureId"));
                            mPlayBundleFromWeb.putInt("EXTRA_COURSE_ID", courseId);
                            mPlayBundleFromWeb.putInt("EXTRA_LECTURE_ID", lectureId);
                            mPlayBundleFromWeb.putBoolean("EXTRA_IS_CONECTS", true);
                        }
                        // Set for any host once the scheme matches, including hosts handled by
                        // neither branch, in which case startApp takes the deep-link path with no
                        // web bundle.
                        ret = true;
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Only logs. Without setIntent, getIntent keeps returning the original launch intent, so a new
     * deep link delivered here is not parsed.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        Debug.logD("[SplashActivity] onNewIntent()");
    }

    @Override
    public void finish() {
        Debug.logD("[SplashActivity] finish()");

        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////// ROOTING
    private boolean isRooting() {
        // Two checks in order. First, running su: if the process starts, that counts as rooted.
        // Otherwise, the listed paths are scanned and the first one that is a regular file counts
        // as rooted. Any other exception is printed and the result stays false.
        boolean isRooted = false;
        try {
            String[] paths = { "/system/bin/su", "/system/xbin/su", "/system/app/SuperUser.apk", "/data/data/com.noshufou.android.su", "/system/app/SuperSu.apk" };
            try {
                // exec throws an IOException when no su binary can be started, which the inner
                // catch maps to false.
                Runtime.getRuntime().exec("su");
                isRooted = true;
            } catch (Exception e) {
                isRooted = false;
            }
            if (!isRooted) {
                for (String path : paths) {
                    File f = new File(path);
                    // isFile excludes directories, so a directory at one of these paths does not
                    // count.
                    boolean fileExists = f.exists()&&f.isFile();
                    if (fileExists) {
                        isRooted = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRooted;
    }

    /**
     * Joins one label per permission with ", " and returns "" for a null list. Permissions in the
     * same group repeat their label, for example READ_CALENDAR and WRITE_CALENDAR give the
     * calendar label twice. While the result is still empty, an unmatched permission's empty label
     * adds nothing and the next label starts the string without a separator.
     */
    public String getPermissionStrings(List<String> permissions) {
        if(permissions == null)	return "";
        String ret = "";
        for(String permString : permissions) {
            String permStringShow = getPermissionString(permString);
            if(ret.equals("")) {
                ret = permStringShow;
            }
            else {
                ret = ret + ", " + permStringShow;
            }
        }
        return ret;
    }

    /**
     * Maps a permission name to the label of its permission group, with several names sharing one
     * label. Names not listed give "". permString must be non-null because equals is called on it.
     */
    public String getPermissionString(String permString) {
        String ret = "";

        if(permString.equals(Manifest.permission.READ_CALENDAR) ||
                permString.equals(Manifest.permission.WRITE_CALENDAR)) {
            ret = "[달력](달력 읽고 쓰기)";
        }
        else if(permString.equals(Manifest.permission.CAMERA)) {
            ret = "[카메라](카메라 사용)";
        }
        else if(permString.equals(Manifest.permission.READ_CONTACTS) ||
                permString.equals(Manifest.permission.WRITE_CONTACTS) ||
                permString.equals(Manifest.permission.GET_ACCOUNTS)) {
            ret = "[주소록](계정 및 주소록 접근)";
        }
        else if(permString.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                permString.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ret = "[위치 정보](블루투스 기기 스캔)";
        }
        else if(permString.equals(Manifest.permission.RECORD_AUDIO)) {
            ret = "[마이크](마이크 사용)";
        }
        else if(permString.equals(Manifest.permission.READ_PHONE_STATE) ||
                permString.equals(Manifest.permission.CALL_PHONE) ||
                permString.equals(Manifest.permission.READ_CALL_LOG) ||
                permString.equals(Manifest.permission.WRITE_CALL_LOG) ||
                permString.equals(Manifest.permission.ADD_VOICEMAIL) ||
                permString.equals(Manifest.permission.USE_SIP) ||
                permString.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            ret = "[전화](전화 걸기 및 폰 상태 정보 읽기)";
        }
        else if(permString.equals(Manifest.permission.BODY_SENSORS)) {
            ret = "[센서](센서 사용)";
        }
        else if(permString.equals(Manifest.permission.SEND_SMS) ||
                permString.equals(Manifest.permission.RECEIVE_SMS) ||
                permString.equals(Manifest.permission.READ_SMS) ||
                permString.equals(Manifest.permission.RECEIVE_WAP_PUSH) ||
                permString.equals(Manifest.permission.RECEIVE_MMS)) {
            ret = "[문자](문자 보내고 받기)";
        }
        else if(permString.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                permString.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ret = "[저장](파일 읽고 쓰기)";
        }

        return ret;
    }

    @Override
    protected void onStop() {
        Debug.logD("[SplashActivity] onStop()");

        super.onStop();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////// REQUEST 2.0
    private void request2Check() {
        // An empty user id is sent when none has been stored yet.
        String userId = SharedPreferenceHelper.loadString(this, "PREF_USER_ID", "");
        new Request2Check<>(this, userId, Model2Check.class,
                false, new RequestListener2Check()).request(false);
    }

    /**
     * Handles the check request. Every path ends in startApp, in a dialog that finishes the
     * activity, or in a dialog left open.
     */
    class RequestListener2Check implements RequestListener<Model2Check> {

        @Override
        public void onResponse(Model2Check response) {
            try {
                // Code 0 is success, -3 means the server is under maintenance, -4 means the client
                // version was rejected, and anything else is shown as an error. A null response,
                // result or data throws here and lands in the catch block with the generic server
                // error alert.
                switch(response.code) {
                    case 0:
                        // Published in the shared field first, then saved, so onError can restore
                        // the last good model when a later launch has no network.
                        Model2Check.shared = response;

                        SharedPreferenceHelper.saveModel2Check(SplashActivity.this, "PREF_MODEL_2_CHECK", response);

                        checkAlwaysNotice(response);
                        break;
                    case -3:
                        checkServerCheck(response);
                        break;
                    case -4:
                        checkClientVersion(response);
                        break;
                    default:
                        // Both title and message must be non-empty to use the server's text;
                        // otherwise the alert is built from the numeric code alone.
                        if(response.result.message_title != null && response.result.message_title.length() > 0
                                && response.result.message != null && response.result.message.length() > 0) {
                            AlertDialogHelper.simpleAlertShow(
                                    SplashActivity.this,
                                    response.result.message_title,
                                    response.result.message);
                        }
                        else {
                            AlertDialogHelper.simpleAlertShow(
                                    SplashActivity.this,
                                    response.code,
                                    null);
                        }
                        break;
                }
            }
            catch(Exception e) {
                AlertDialogHelper.simpleAlertShow(
                        SplashActivity.this,
                        getString(R.string.server_response_error_title),
                        getString(R.string.server_response_error_msg));
                e.printStackTrace();
            }
        }

        @Override
        public void onError(VolleyError error) {
            Debug.logD(TAG, "request2Check.onError()");

            // Falls back to the model saved on the last success. It is null if no check ever
            // succeeded.
            Model2Check.shared = SharedPreferenceHelper.loadModel2Check(SplashActivity.this, "PREF_MODEL_2_CHECK", null);

            // The positive button opens Main2Activity with the download-box flag set to true. The
            // negative button and cancelling the dialog both only finish the splash.
            AlertDialogHelper.simpleAlertShow(
                    SplashActivity.this,
                    getString(R.string.network_error_title),
                    getString(R.string.network_web_error_msg),
                    getString(R.string.download_box_go),
                    getString(R.string.dialog_cancel),
                    (dialog, which) -> {
                        Main2Activity.startMain(SplashActivity.this, true);
                        SplashActivity.this.finish();
                    },
                    (dialog, which) -> {
                        SplashActivity.this.finish();
                    },
                    (dialog) -> {
                        SplashActivity.this.finish();
                    });
        }

        /**
         * Left empty, so a cancelled request leaves the splash on screen with no further step.
         */
        @Override
        public void onCanceled() {

        }
    }

    /**
     * Nothing is shown when the check flag is false, and this path never reaches startApp. The
     * button tries to open the server-given URL, shows a no-browser popup if starting it throws,
     * and finishes in either case.
     */
    private void checkServerCheck(final Model2Check response) {
        if(response.result.data.server_check.check) {
            AlertDialog alertDialog = AlertDialogHelper.getSimpleAlertDialog(
                    SplashActivity.this,
                    response.result.data.server_check.title,
                    response.result.data.server_check.msg,
                    (dialog, which) -> {
                        try {
                            String urlString = response.result.data.server_check.url;
                            if(urlString != null) {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                SplashActivity.this.startActivity(webIntent);
                            }
                        }
                        catch(Exception e2) {
                            e2.printStackTrace();
                            AlertDialogHelper.openNoBrowserPopUp(SplashActivity.this);
                        }
                        SplashActivity.this.finish();
                    });
            alertDialog.show();
        }
    }

    private void checkClientVersion(final Model2Check response) {
        // Same flow as checkServerCheck, but it opens the store URL, and a null client_version
        // shows nothing.
        if(response.result.data.client_version != null) {
            AlertDialog alertDialog = AlertDialogHelper.getSimpleAlertDialog(
                    SplashActivity.this,
                    response.result.data.client_version.title,
                    response.result.data.client_version.msg,
                    (dialog, which) -> {
                        try {
                            String urlString = response.result.data.client_version.store_url;
                            if(urlString != null) {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                SplashActivity.this.startActivity(webIntent);
                            }
                        }
                        catch(Exception e2) {
                            e2.printStackTrace();
                            AlertDialogHelper.openNoBrowserPopUp(SplashActivity.this);
                        }
                        SplashActivity.this.finish();
                    });
            alertDialog.show();
        }
    }

    private void checkAlwaysNotice(Model2Check response) {
        // The dialog is not cancelable, so only its button continues to checkNotice; the versioned
        // notice therefore always comes after the always-on one.
        if (response.result.data.notice.always.show) {
            AlertDialog dialog = AlertDialogHelper.getSimpleAlertDialog(this,
                    response.result.data.notice.always.title,
                    response.result.data.notice.always.msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkNotice(response);
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            checkNotice(response);
        }
    }

    private void checkNotice(Model2Check response) {
        // The stored version defaults to 0, so any server version of 1 or more is shown on first
        // run. For example, stored 3 and server 4 shows the notice and saves 4, while server 3
        // skips it.
        int lastNoticeVersion = SharedPreferenceHelper.loadInt(mContext, "PREF_NOTICE_VERSION", 0);
        int version = response.result.data.notice.version.version;
        if (version > lastNoticeVersion) {
            // Saved before the dialog appears, so the notice is not shown again even if the user
            // leaves without tapping the button.
            SharedPreferenceHelper.saveInt(mContext, "PREF_NOTICE_VERSION", version);

            AlertDialog dialog = AlertDialogHelper.getSimpleAlertDialog(this,
                    response.result.data.notice.version.title,
                    response.result.data.notice.version.msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Debug.logD("[MainActivity] checkNotice() => version:" + response.result.data.notice.version.version);

                            // On API 31 and later, until the permissions are recorded as set, the
                            // permission guide is opened first. Its result callback then calls
                            // startApp.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !SharedPreferenceHelper.isPermissionsSet(SplashActivity.this)) {
                                Intent intent = new Intent(SplashActivity.this, PermissionGuideActivity.class);
                                permissionGuideActivityLauncher.launch(intent);
                            } else startApp();
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Same gate as in the dialog button, used when there is no new notice to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !SharedPreferenceHelper.isPermissionsSet(SplashActivity.this)) {
                Intent intent = new Intent(SplashActivity.this, PermissionGuideActivity.class);
                permissionGuideActivityLauncher.launch(intent);
            } else startApp();
        }
    }
}
