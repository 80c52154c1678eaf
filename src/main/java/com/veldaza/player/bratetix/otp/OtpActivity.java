package com.veldaza.player.bratetix.otp;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldaza.player.bratetix.PlayerDefines;
import com.veldaza.player.bratetix.R;
import com.veldaza.player.bratetix.otp.api.API;
import com.veldaza.player.bratetix.otp.api.APIInterfaces;
import com.veldaza.player.bratetix.otp.api.model.OtpResponse;
import com.veldaza.player.bratetix.util.AlertMessage;
import com.veldaza.player.bratetix.util.PrefHelper;
import com.veldaza.player.bratetix.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * OTP entry the media server asks for before playing ([OTP-REQ]): the number is sent with the
 * signed-in user's id to the OTP server; once it is accepted the lecture can be played again.
 * The reset link opens the OTP reset page.
 */
public class OtpActivity extends Activity {
    private EditText mOtpInput;
    private Button mConfirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);

        TextView title = new TextView(this);
        title.setText("OTP");
        layout.addView(title);

        mOtpInput = new EditText(this);
        mOtpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(mOtpInput);

        mConfirmButton = new Button(this);
        mConfirmButton.setText(R.string.button_ok);
        mConfirmButton.setOnClickListener(v -> requestAuthPlay());
        layout.addView(mConfirmButton);

        TextView reset = new TextView(this);
        reset.setText("OTP reset");
        reset.setPadding(0, 32, 0, 0);
        reset.setOnClickListener(v -> startActivity(AuthenticationWebActivity.newIntentForWebViewActivity(this, PlayerDefines.AUTHENTICATION_RESET_WEB_LINK)));
        layout.addView(reset);

        setContentView(layout);
    }

    private void requestAuthPlay() {
        String otp = mOtpInput.getText().toString().trim();
        String userId = PrefHelper.loadString(this, PlayerDefines.PREF_USER_ID, "");
        if (otp.isEmpty() || userId.isEmpty()) {
            showMessage(getString(R.string.failed_to_play_default_msg));
            return;
        }

        mConfirmButton.setEnabled(false);
        API.create(this, APIInterfaces.class).authplay(userId, otp).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                mConfirmButton.setEnabled(true);
                OtpResponse body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    if (body.message != null) Utils.toast(OtpActivity.this, body.message);
                    finish();
                } else {
                    showMessage(body != null && body.message != null ? body.message : getString(R.string.failed_to_play_default_msg));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                mConfirmButton.setEnabled(true);
                showMessage(getString(R.string.failed_to_play_default_msg));
            }
        });
    }

    private void showMessage(String message) {
        if (isFinishing() || isDestroyed()) return;
        new AlertMessage(this)
                .setTitle(getString(R.string.failed_to_play_title))
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, (d, w) -> {
                })
                .setCancelable(false).show();
    }
}
