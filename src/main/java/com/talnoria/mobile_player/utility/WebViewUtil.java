package com.talnoria.mobile_player.utility;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 공통 설정
 */
public class WebViewUtil {
    private static final String WEB_AGENT_REPLACE = "; wv";

    /**
     * 자바스크립트, DOM storage, 줌, 쿠키를 켜고 user agent에서 webview 표시와 Android 버전 정보를 제거한다.
     */
    public static void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        WebSettings webSettings = webView.getSettings();

        String webAgent = webSettings.getUserAgentString().replace(WEB_AGENT_REPLACE, "")
                .replace(String.format("Android %s; ", Build.VERSION.RELEASE), "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUserAgentString(webAgent);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
