package com.veldaza.player.bratetix.otp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldaza.player.bratetix.PlayerDefines;
import com.veldaza.player.bratetix.util.Debug;

/**
 * Self-validation web page (phone or device) the media server asks for before playing. The page
 * ends on its success or fail address, which closes the screen with RESULT_OK or RESULT_CANCELED.
 */
public class AuthenticationWebActivity extends Activity {
    private static final String EXTRA_URL = "EXTRA_URL";

    private WebView mWebView;

    public static Intent newIntentForWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, AuthenticationWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                handleUrl(Uri.parse(url));
            }
        });
        setContentView(mWebView);

        String url = getIntent().getStringExtra(EXTRA_URL);
        Debug.log("[AuthenticationWebActivity] load(" + url + ")");
        if (url == null) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * The validation pages are served from more than one host, so the result pages are known by
     * their path.
     */
    private boolean handleUrl(Uri uri) {
        String path = uri.getPath();
        if (path == null) return false;
        if (path.equals(Uri.parse(PlayerDefines.SELF_VALIDATION_SUCCESS_WEB_HANDLER_LINK).getPath())) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (path.equals(Uri.parse(PlayerDefines.SELF_VALIDATION_FAIL_WEB_HANDLER_LINK).getPath())) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
