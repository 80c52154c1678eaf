/*
 * Login screen that takes an ID and password, sends them through Request2Login, and on success
 * code 0 stores the user ID, name and token in shared preferences before finishing with RESULT_OK.
 * The activity is its own click and focus listener, and onCreate must run first because it binds
 * every view field the other methods read. The login button is disabled while a request is pending
 * and re-enabled by the response or error callback. The join and find-ID/password links open a
 * browser, and a no-browser popup is shown if no activity can take the intent. Flurry gets an
 * entered/exited event pair and a login event.
 */
package com.talnoria.mobile_player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.talnoria.api.mobile.v2.model.Model2Login;
import com.talnoria.api.mobile.v2.request.Request2Login;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 로그인 인증 화면
 */
public class AuthActivity extends Activity implements OnFocusChangeListener, OnClickListener {
    private static final String TAG = "AuthActivity";

    /**
     * Holds this activity; the request callbacks cast it back to Activity to show alert dialogs.
     */
    private Context mContext = null;
    private EditText mEditTextId;
    private EditText mEditTextPasswd;
    private Button mButtonLogin;
    private CheckBox mCheckBoxSaveId;
    private TextView mTextViewFindId;
    private TextView mTextViewFindPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        mContext = this;
        mEditTextId = (EditText) findViewById(R.id.id);
        mEditTextPasswd = (EditText) findViewById(R.id.password);
        mEditTextId.setOnFocusChangeListener(this);
        mEditTextPasswd.setOnFocusChangeListener(this);

        // Despite its name, the value is a color int rather than a resource ID; with SRC_IN it
        // replaces the color of each field background's pixels while keeping their alpha.
        int resId = getResources().getColor(R.color.text_27282B);
        mEditTextId.getBackground().setColorFilter(resId, PorterDuff.Mode.SRC_IN);
        mEditTextPasswd.getBackground().setColorFilter(resId, PorterDuff.Mode.SRC_IN);

        mButtonLogin = (Button) findViewById(R.id.button_login);
        mButtonLogin.setOnClickListener(this);

        mCheckBoxSaveId = (CheckBox) findViewById(R.id.checkBox_save_id);
        // An empty string means no saved ID, so the checkbox stays unchecked; a saved "user1"
        // fills the field and checks the box.
        String prefUserId = SharedPreferenceHelper.loadString(mContext, "PREF_SAVE_USER_ID", "");
        mEditTextId.setText(prefUserId);
        if (!prefUserId.isEmpty()) {
            mCheckBoxSaveId.setChecked(true);
        }

        mTextViewFindId = (TextView) findViewById(R.id.textview_find_id);
        mTextViewFindId.setOnClickListener(this);
        mTextViewFindPwd = (TextView) findViewById(R.id.textview_find_pwd);
        mTextViewFindPwd.setOnClickListener(this);

        Button mButtonJoin = (Button) findViewById(R.id.button_join);
        mButtonJoin.setOnClickListener(this);

        ImageButton mButtonClose = (ImageButton) findViewById(R.id.button_close);
        mButtonClose.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Builds the event name "AuthActivity-Entered"; onPause must pass the identical string for
        // endTimedEvent to match it.
        FlurryAgent.logEvent(String.format("%s-%s", getClass().getSimpleName(), "Entered"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        FlurryAgent.endTimedEvent(String.format("%s-%s", getClass().getSimpleName(), "Entered"));
    }

    /**
     * Returns the ID with surrounding spaces trimmed, or null if the text is null or reading it
     * throws.
     */
    private String getID() {
        try {
            if (mEditTextId.getText() != null) {
                return mEditTextId.getText().toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the ID, the password is not trimmed, so leading and trailing spaces are sent as
     * typed.
     */
    private String getPassword() {
        if (mEditTextPasswd.getText() != null) {
            return mEditTextPasswd.getText().toString();
        }
        return null;
    }

    private void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Keeps the selected state in step with focus, so only the field that just gained focus is
     * drawn as selected; losing focus changes nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.id:
                if (hasFocus) {
                    mEditTextId.setSelected(true);
                    mEditTextPasswd.setSelected(false);
                    mEditTextId.requestFocus();
                }
                break;
            case R.id.password:
                if (hasFocus) {
                    mEditTextId.setSelected(false);
                    mEditTextPasswd.setSelected(true);
                    mEditTextPasswd.requestFocus();
                }
                break;
        }
    }

    /**
     * Null and "" count as empty. Because getID trims, an ID of "   " becomes "" and fails, while
     * a password of "   " passes.
     */
    private boolean isEmpty(String str) {
        if (str == null || true == str.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // Both fields are read on every click, even for buttons that do not use them.
            final String id = getID();
            final String password = getPassword();
            switch (v.getId()) {
                case R.id.button_join: {
                    try {
                        // A missing browser makes startActivity throw ActivityNotFoundException,
                        // which leads to the no-browser popup; the nested try keeps a failing
                        // popup from escaping.
                        String url = "https://member.service.example/member/join/mobile";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            AlertDialogHelper.openNoBrowserPopUp(AuthActivity.this);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
                case R.id.button_login:
                    // The keyboard is hidden and the button disabled before sending, so a second
                    // tap cannot start a duplicate request while one is pending.
                    if (!isEmpty(id) && !isEmpty(password)) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditTextPasswd.getWindowToken(), 0);
                        mButtonLogin.setEnabled(false);
                        request2Login();
                    } else {
                        AlertDialogHelper.simpleAlertShow(AuthActivity.this, getString(R.string.dialog_login_auth_error_title), getString(R.string.activity_auth_empty), null);
                    }
                    break;
                case R.id.button_close:
                    finish();
                    break;
                case R.id.textview_find_id: {
                    try {
                        String url = "https://member.service.example/forget/find/mobile_id";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            AlertDialogHelper.openNoBrowserPopUp(AuthActivity.this);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
                case R.id.textview_find_pwd: {
                    try {
                        String url = "https://member.service.example/forget/find/mobile_pass";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            AlertDialogHelper.openNoBrowserPopUp(AuthActivity.this);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void request2Login() {
        // Fields are re-read on each call, so a retry from the network-error dialog sends whatever
        // the fields hold at that moment.
        final String userId = getID();
        final String password = getPassword();
        Request2Login<Model2Login> request2 = new Request2Login<>(mContext, Model2Login.class, true, new RequestListener<Model2Login>() {
            @Override
            public void onResponse(Model2Login response) {
                try {
                    Debug.logD(TAG, "Request2Login.onResponse()");
                    Debug.logD(TAG, "response.code = " + response.code);
                    Debug.logD(TAG, "response.message = " + response.result.message);
                    Debug.logD(TAG, "response.message_title = " + response.result.message_title);

                    // A code of 0 means the login succeeded; any other code goes to the error
                    // alert below.
                    if (response.code == 0) {
                        SharedPreferenceHelper.saveString(mContext, "PREF_USER_ID", userId);
                        SharedPreferenceHelper.saveString(mContext, "PREF_USER_NAME", response.result.data.name);
                        SharedPreferenceHelper.saveString(mContext, "PREF_TOKEN", response.result.data.token);
                        // Storing "" when the box is unchecked clears any earlier saved ID, which
                        // onCreate then reads as no saved ID.
                        if (mCheckBoxSaveId.isChecked()) {
                            SharedPreferenceHelper.saveString(mContext, "PREF_SAVE_USER_ID", userId);
                        } else {
                            SharedPreferenceHelper.saveString(mContext, "PREF_SAVE_USER_ID", "");
                        }
                        // The last-user keys are written on every successful login, whatever the
                        // checkbox state.
                        SharedPreferenceHelper.saveString(mContext, "PREF_LAST_USER_ID", userId);
                        SharedPreferenceHelper.saveString(mContext, "PREF_LAST_USER_NAME", response.result.data.name);

                        /** 플러리 사용자 로그인 ID */
                        FlurryAgent.setUserId(userId);
                        /** 플러리 로그인 OK 이벤트 수집 */
                        Map<String, String> articleParams = new HashMap<String, String>();
                        articleParams.put("user_id", userId);
                        FlurryAgent.logEvent(String.format("%s-%s", getClass().getSimpleName(), "Login-OK"), articleParams);

                        /** 다운로드모드 정보 */
                        if (response.result.data.download_mode_info != null) {
                            Model2Login.DownloadModeInfo downloadModeInfo = response.result.data.download_mode_info;
                            final String status = downloadModeInfo.status;
                            final String playerId = downloadModeInfo.player_id;
                            String deviceSerial = PlayCheckerHelper.getDeviceSerial(mContext);

                            SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_SERVER", status);
                            SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_PLAYER_ID", playerId);

                            /** 이 기기의 serial 이고 서버에서 내려온 다운로드 모드가 ON 인경우에만 실제 다운로드 모드 PREF에 저장 */
                            if(playerId.equals(deviceSerial) && status.equals("ON")) {
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", status);
                            }else{
                                /** 다른 플레이어의 serial 인경우엔 OFF 로 세팅 */
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", "OFF");
                            }
                        }
                        finishWithResultOk();
                    } else {
                        // The server's own title and message are shown only when both are
                        // non-empty; otherwise the alert is chosen by the numeric code.
                        if (response.result.message_title != null && response.result.message_title.length() > 0
                                && response.result.message != null && response.result.message.length() > 0) {
                            AlertDialogHelper.simpleAlertShow((Activity) mContext, response.result.message_title, response.result.message);
                        } else {
                            AlertDialogHelper.simpleAlertShow((Activity) mContext, response.code, null);
                        }
                    }
                    mButtonLogin.setEnabled(true);
                } catch (Exception e) {
                    // Any exception while reading the response, such as a missing result or data
                    // object, ends here with a generic server-error alert.
                    AlertDialogHelper.simpleAlertShow((Activity) mContext,
                            mContext.getString(R.string.server_response_error_title),
                            mContext.getString(R.string.server_response_error_msg));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Re-enables the button and shows a network-error dialog whose button calls
                // request2Login again.
                mButtonLogin.setEnabled(true);
                AlertDialogHelper.simpleAlertShow((Activity) mContext,
                        getString(R.string.dialog_network_error_title),
                        getString(R.string.dialog_network_error_msg),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                request2Login();
                            }
                        }
                        , true);
            }

            @Override
            public void onCanceled() {
            }

        }, userId, password);
        request2.request(false);
    }
}
