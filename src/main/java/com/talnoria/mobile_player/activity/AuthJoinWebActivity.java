/*
 * Shows the membership join page in a WebView with JavaScript enabled and the WebView marker
 * removed from the User-Agent. All WebView setup happens in onResume, so each return to the screen
 * reconfigures the view and reloads the page. A Flurry entered event is logged on resume and ended
 * on pause under the same name.
 */
package com.talnoria.mobile_player.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flurry.android.FlurryAgent;
import com.talnoria.mobile_player.R;

/**
 * 회원 가입 Web
 */
public class AuthJoinWebActivity extends Activity{
    private final static String URL_JOIN = "https://member.service.example/member/join";
    /**
     * This substring is removed from the User-Agent; for example, "(Linux; Android 10; wv)"
     * becomes "(Linux; Android 10)".
     */
    private final static String WEB_AGENT_REPLACE = "; wv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authjoinweb);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FlurryAgent.logEvent(String.format("%s-%s", getClass().getSimpleName(), "Entered"));

        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        /** User-Agent 에서 WebView 표식("; wv") 제거 */
        final String agent = webView.getSettings().getUserAgentString().replace(WEB_AGENT_REPLACE, "");
        webView.getSettings().setUserAgentString(agent);
        webView.loadUrl(URL_JOIN);
    }

    @Override
    protected void onPause() {
        super.onPause();

        FlurryAgent.endTimedEvent(String.format("%s-%s", getClass().getSimpleName(), "Entered"));
    }
}
