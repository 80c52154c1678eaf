/*
 * Hosts a web login and sign-up page in an AuthWebView and connects it to native features. The
 * page calls the Java object exposed as "dangi"; a FACEBOOK_LOGIN message starts a Facebook SDK
 * login. The SDK result comes back through onActivityResult into callbackManager, and the access
 * token is passed to the page's facebook_result function. While the screen is resumed, an SMS
 * receiver passes each received code to the page's input_code function. setAuthData ends the
 * screen with RESULT_OK after a confirmation dialog, and back navigation with no web history ends
 * it with RESULT_CANCELED.
 */
package com.talnoria.mobile_player.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.receiver.SMSRecevier;
import com.talnoria.mobile_player.receiver.SMSRecevierListener;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.webview.AuthWebView;

import java.util.Arrays;

import org.json.JSONObject;

public class AuthWebActivity extends Activity implements View.OnClickListener, SMSRecevierListener {
    private final static String TAG = "AuthWebActivity";

    /**
     * Created in initFacebookSDK during onCreate, so it is set before any onActivityResult call
     * reaches this activity.
     */
    private CallbackManager callbackManager;

    // 하단 네트워크에러 화면
    public LinearLayout mWebNetworkError;
    private Button mRetryButton;
    private AuthWebView mAuthWebView;
    private Context mContext;

    /**
     * The standard broadcast action for incoming SMS, used as the receiver's filter.
     */
    private static final String SMSACTION = "android.provider.Telephony.SMS_RECEIVED";
    // While the screen is in front, an authentication code sent by SMS goes into the page.
    private final SMSRecevier mSMSRecevier = new SMSRecevier();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authweb);

        mContext = this;

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);

        // The shared toolbar layout has attendance and notice buttons that this screen hides.
        View mAttendantButton = tb.findViewById(R.id.imagebutton_toolbar_attend);
        mAttendantButton.setVisibility(View.GONE);
        View mNotiButton = tb.findViewById(R.id.imagebutton_toolbar_noti);
        mNotiButton.setVisibility(View.GONE);

        tb.setNavigationIcon(R.drawable.selector_back_button);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.help_title));

        mWebNetworkError = (LinearLayout) findViewById(R.id.web_network_error);
        mRetryButton = (Button) findViewById(R.id.retry_button);
        mRetryButton.setOnClickListener(this);

        mAuthWebView = findViewById(R.id.auth_webView);
        mAuthWebView.setActivity(this);

        loadWebView();

        initFacebookSDK();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced, because onPause
        // always follows onResume; unregistering a receiver that was never registered throws.
        mSMSRecevier.setOnSMSRecevierListener(this);
        registerReceiver(mSMSRecevier, new IntentFilter(SMSACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mSMSRecevier);
    }

    @Override
    protected void onStop() {
        if (mAuthWebView !=null){
            // Closes any progress dialog the web view shows once the screen is no longer visible.
            mAuthWebView.dismissProgressDialog();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back first walks the web view's page history, and only leaves the screen when no history
        // is left.
        if (mAuthWebView.canGoBack()) {
            mAuthWebView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result of the login screen started by LoginManager to the SDK, which then
        // calls the callback registered in initFacebookSDK.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_close:
                finish();
                break;
            case R.id.retry_button:
                loadWebView();
                break;
            default:
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebView() {
        // URL load
        mAuthWebView.loadUrl("https://member.service.example/member/login?is_app=Y&app_type=DP&__gauth=true&d_type=aos");
        // Exposes a Dangi instance to page scripts as the global object dangi, so the page calls
        // dangi.postMessage(jsonString).
        mAuthWebView.addJavascriptInterface(new Dangi(), "dangi");
    }


    class Dangi {
        public static final String JSON_KEY_ACTION = "action";
        public static final String JSON_VALUE_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";

        /**
         * Expects JSON such as {"action":"FACEBOOK_LOGIN"}; invalid JSON or a missing action
         * throws JSONException, which is caught and printed, so the call does nothing.
         */
        @JavascriptInterface
        public void postMessage(String message) {
            try {
                // JSON 파싱
                JSONObject msgObject = new JSONObject(message);

                // ACTION 정보 확인
                String action = msgObject.getString(JSON_KEY_ACTION);

                // Any other action value is ignored.
                if (action.equals(JSON_VALUE_FACEBOOK_LOGIN)) {
                    // 먼저 로그이웃 하고
                    LoginManager.getInstance().logOut();
                    // 다시 로그인을 하여 callback(결과) 받음(기존 로그인 끊고 새로 로그인 할때 사용)
                    LoginManager.getInstance().logInWithReadPermissions(AuthWebActivity.this, Arrays.asList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only the exact authType "login" selects the login message; any other value selects the join
     * message, and in both cases name is prefixed to the text, so name "A" gives "A" plus the
     * message resource.
     */
    public void setAuthData(String authType, String name){

        Debug.logD(TAG, "setAuthData : " + authType);
        AlertDialogHelper.simpleAlertShow(this, getString(R.string.dialog_login_auth_web_title),
                authType.equals("login") ?
                        String.format("%s%s", name, getString(R.string.dialog_login_auth_web_msg)) :
                        String.format("%s%s", name, getString(R.string.dialog_login_join_web_msg)),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller receives RESULT_OK only after the user confirms this dialog.
                        finishWithResultOk();
                    }
                });
    }

    @Override
    public void onReceive(String code) {
        Debug.logD(TAG, "onReceive : " + code);
        // JSONObject.quote wraps the code in double quotes and escapes quotes and backslashes, so
        // 123456 becomes javascript:input_code("123456").
        mAuthWebView.loadUrl("javascript:input_code(" + JSONObject.quote(code) + ")");
    }

    /* start */

    public static void startForResult(Activity activit, int requestCode) {
        // The result returns to the given activity's onActivityResult with requestCode.
        Intent intent = new Intent(activit, AuthWebActivity.class);
        activit.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        // Starting through the fragment delivers the result to the fragment's onActivityResult
        // instead of the host activity's.
        Intent intent = new Intent(fragment.getActivity(), AuthWebActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /* Facebook SDK */

    void initFacebookSDK() {
        callbackManager = CallbackManager.Factory.create();

        // Registers on the LoginManager singleton, whose login is started from Dangi.postMessage.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String accessToken = loginResult.getAccessToken().getToken();

                        // The token is quoted into a JavaScript string literal, giving
                        // javascript:facebook_result("token").
                        String url = String.format("javascript:facebook_result(%s)", JSONObject.quote(accessToken));

                        mAuthWebView.loadUrl(url);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login is not reported to the page.
                        return;
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Errors are only printed; the page is not told.
                        error.printStackTrace();
                        return;
                    }
                });
    }
}
