/*
 * A WebView subclass that hosts a web page whose redirect carries user credentials back to the
 * app. init enables JavaScript and DOM storage, strips the WebView marker and Android version from
 * the user agent, wipes cache and cookies, and installs the clients. When the page navigates to
 * the app-handler URL, shouldOverrideUrlLoading stops the load and setAuthData takes over.
 * setAuthData parses the query, stores user and download-mode values in SharedPreferences, reads
 * the member number from a cookie, and passes callType and the name to the AuthWebActivity.
 * setActivity must run first, since it supplies both that activity and the error view that load
 * and SSL errors reveal.
 */
package com.talnoria.mobile_player.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnoria.api.mobile.MyProgressDialog;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.AuthWebActivity;
import com.talnoria.mobile_player.activity.PlayCheckerHelper;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.StringUtil;
import com.veldaza.player.bratetix.util.NetworkUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthWebView extends WebView {
	private static final String WEB_AGENT_REPLACE = "; wv";
	
	/*__________________________________MEMBER VARIABLES___________________________________*/
	private Context mContext;
	private MyProgressDialog mMyProgressDialog;
	/**
	 * Taken from the activity in setActivity and null until then, which is why each use checks it
	 * first.
	 */
	private LinearLayout mWebNetworkError;
	private AuthWebActivity mAuthWebActivity;
	/*________________________________END MEMBER VARIABLES__________________________________*/
	
	private void init(Context context) {
		// Everything runs inside one try, so an exception partway through leaves the later
		// settings, clients and cookie setup unapplied, and the exception is only printed.
		try {
			mContext = context;
			
			// Remote debugging of page content is enabled only for debuggable builds on API 19 and
			// later, where this static call exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			
			this.setBackgroundColor(Color.parseColor("#FFFFFF"));
			WebSettings webSettings = getSettings();

			// user agent에서 webview 표시와 Android 버전 정보를 제거한다.
			String webAgent = webSettings.getUserAgentString().replace(WEB_AGENT_REPLACE, "")
					.replace( String.format("Android %s; ", Build.VERSION.RELEASE), "");
			// enable JavaScript
			webSettings.setJavaScriptEnabled(true);
			// zoom-in, zoom-out
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDomStorageEnabled(true);
			webSettings.setUserAgentString(webAgent);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			//초기에만 캐시를 지우고 이후 캐시의 사용을 설정.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webSettings.setSavePassword(false);

			// Every progress update below 100 calls showProgressDialog and reaching 100 calls
			// dismissProgressDialog, so both are called many times during a single load.
			setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					Debug.logD("onProgressChanged : " + newProgress);
					if (newProgress < 100) {
						showProgressDialog();
					} else if (newProgress >= 100) {
						dismissProgressDialog();
					}
				}
				
				@Override
				public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
					// A non-empty message is shown in an app dialog, and returning true tells the
					// WebView the alert is handled. The page's script stays blocked until the
					// button calls result.confirm. mContext is cast to Activity here. If that cast
					// or the dialog fails, or the message is empty, the default alert handling
					// runs instead.
					try {
						if (message != null && message.length() > 0) {
							
						
							AlertDialogHelper.simpleAlertShow((Activity)mContext, mContext.getString(R.string.dialog_alert_title), message, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();				
								}
							});						
							
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return super.onJsAlert(view, url, message, result);
				}
			});
			
			setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Each new load hides the network-error view so an earlier failure does not
					// stay over the new page.
					super.onPageStarted(view, url, favicon);
					Debug.logD("onPageStarted : " + url);
					if (mWebNetworkError != null) {
						mWebNetworkError.setVisibility(View.GONE);
					}
					
					
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					Debug.logD("onPageFinished : " + url);
					
					try {
						URL protocolURL = new URL(url);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// URLs starting with the app-handler prefix are consumed: the WebView does not
					// load them, and the URL goes to setAuthData. All other URLs load normally.
					// The match is a plain prefix test on the raw string.
					Debug.logD("shouldOverrideUrlLoading 1: " + url);
					if (mWebNetworkError != null) {
						mWebNetworkError.setVisibility(View.GONE);
					}
					if (url.startsWith("https://member.auth-portal.example/member/appHandler")){
						setAuthData(url);
						return true;
					}else{
						return super.shouldOverrideUrlLoading(view, url);
					}

				}
		        @Override
				// 에러 페이지 처리
				public void onReceivedError(WebView view, int errorCode, String description, String fallingUrl) {
					// Any load error reported through this callback shows the network-error view
					// over the page.
					Debug.logD("onReceivedError: errorCode" + errorCode );
		            super.onReceivedError(view, errorCode, description, fallingUrl);
		            
		            if (mWebNetworkError != null) {
		            	mWebNetworkError.setVisibility(View.VISIBLE);
		            }
				}

				@Override
				public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
					// The status code is read only on API 21 and later, so older devices log 0.
					// The response is only logged and the page is left as served.
					int statusCode = 0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						statusCode = errorResponse.getStatusCode();
					}
					Debug.logD("onReceivedHttpError - statusCode: " + statusCode + " errorResponse : " + errorResponse);

					super.onReceivedHttpError(view, request, errorResponse);
				}
				
		        @Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		        	Debug.logD("onReceivedSslError: " + error);
					// The base implementation cancels the request, so the page does not load and
					// the error view is shown instead.
					super.onReceivedSslError(view, handler, error);
					
		            if (mWebNetworkError != null) {
		            	mWebNetworkError.setVisibility(View.VISIBLE);
		            }
				}
		    });
			
			// Clearing runs before fixWebViewIssueInLollipop, so old cookies are wiped before
			// cookie acceptance is set up for the new session.
			clearSessionsAndCookies();
			fixWebViewIssueInLollipop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 웹뷰의 캐시, 히스토리, 쿠키를 모두 지운다.
	 */
	@SuppressWarnings("deprecation")
	private void clearSessionsAndCookies() {
        try{
            // Passing true also deletes the on-disk cache files. CookieManager is app-wide, so the
            // cookie removal below affects every WebView in the app.
            this.clearCache(true);
            this.clearHistory();
            
            CookieManager cookieManager = CookieManager.getInstance();
            
			// 현재 앱에서 사용된 쿠키를 모두 지운다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            // On API 21 and later the asynchronous calls are used. Passing null skips the
	            // completion callback, so removal may still be pending when this method returns.
	            cookieManager.flush();
	            cookieManager.removeAllCookies(null);
	            cookieManager.removeSessionCookies(null);
			}
            
            // The deprecated synchronous removal calls run on every API level as well.
            cookieManager.removeAllCookie();
            cookieManager.removeExpiredCookie();
            cookieManager.removeSessionCookie();
            
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void fixWebViewIssueInLollipop(){
		try{
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            // enable mixed-content mode
	            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	        }
	
	        // support cookie by ANDROID Browser
	        CookieManager cookieManager = CookieManager.getInstance();
	        cookieManager.setAcceptCookie(true);
	
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            // Allows third-party cookies for this view, which are off by default on API 21 and
	            // later.
	            cookieManager.setAcceptThirdPartyCookies(this, true);
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Nothing is stored unless id, name and token are all present and non-empty. In that case the
	 * user is saved as both current and last user, and the member number is read from the cookie.
	 * When a status is present, the download mode is also derived. Any query parameter other than
	 * those read here is ignored.
	 */
	public void setAuthData(String url) {
		Uri urlUri = Uri.parse(url);
		
		Map<String, String> map = getQueryParameter(urlUri);
		String userId = map.get("id");
		String userName = map.get("name");
		String token = map.get("token");
		
		String status = map.get("status");
		String playerId = map.get("player_id");
		String callType = map.get("callType");
		
		// user id / user Name / token
		if (userId == null || userId.isEmpty() || userName == null || userName.isEmpty() || token == null || token.isEmpty()) {
			return;
		}
		
		// 기본 user 정보 Preference에 저장
		SharedPreferenceHelper.saveString(mContext, "PREF_USER_ID", userId);
		SharedPreferenceHelper.saveString(mContext, "PREF_USER_NAME", userName);
		SharedPreferenceHelper.saveString(mContext, "PREF_TOKEN", token);
		
		// Runs only after the three user values are saved. Exceptions other than JSONException
		// from this call propagate out of setAuthData, and in that case the activity is not
		// notified.
		setMemberNo(url);
		Debug.logD("setAuthData uri : " + urlUri.getPath());
		Debug.logD("setAuthData token : " + (token.isEmpty() ? "" : "****"));
		Debug.logD("setAuthData callType : " + callType);
		
		// 마지막 사용자 정보
		SharedPreferenceHelper.saveString(mContext, "PREF_LAST_USER_ID", userId);
		SharedPreferenceHelper.saveString(mContext, "PREF_LAST_USER_NAME", userName);
		
		// 서버에서 받은 status와 playerId를 함께 판단한다.
		if (status != null && status.isEmpty() == false) {
			// With no status in the URL this block is skipped, and the stored download mode keeps
			// its previous value. The raw server values are saved before the check, so
			// PREF_DOWNLOAD_MODE_SERVER can read ON while PREF_DOWNLOAD_MODE is OFF.
			String currentPlayerId = PlayCheckerHelper.getDeviceSerial(mContext);
			SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_SERVER", status);
			SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_PLAYER_ID", playerId);
			
			
			// A status sent without player_id is treated as a different player.
			if (playerId != null && playerId.equals(currentPlayerId) && status.equals("ON")) {
				SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", status);
			} else {
				// Reached for any status other than exactly "ON", including "on" in lower case,
				// and for ON with a player_id that differs from this device's serial.
				SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", "OFF");
			}
		}
		
		// An early return above skips this, so the activity is not told anything when id, name or
		// token is missing.
		mAuthWebActivity.setAuthData(callType, userName);
	}
	
	private void setMemberNo(String url) {
		// Reads the named cookie for this URL, decrypts it, parses the result as JSON and saves
		// ss_mb_serial as the member number. A missing field throws JSONException, which is
		// caught, so no member number is saved. Other exception types propagate to the caller.
		try {
			String cookie = NetworkUtils.getCookie(url, "CONECTS_INFO");
			String decData = StringUtil.decryptConectsInfo(cookie, "YOUR_DECRYPT_KEY");
			JSONObject body = new JSONObject(decData);
			String memberNo = body.getString("ss_mb_serial");

			SharedPreferenceHelper.saveMemberNo(mContext, memberNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits the raw query by hand into a read-only map that keeps parameter order. For a repeated
	 * name the last value wins, because put replaces it. Opaque URIs and URIs without a query give
	 * an empty map.
	 */
	private Map<String, String> getQueryParameter(Uri uri) {
	    if (uri.isOpaque()) {
	        return Collections.emptyMap();
	    }
	    String query = uri.getEncodedQuery();
	    if (query == null) {
	        return Collections.emptyMap();
	    }

	    Map<String, String> filtered = new LinkedHashMap<String, String>();
	    int start = 0;
	    do {
	        int next = query.indexOf('&', start);
	        if (next == -1) {
	            next = query.length();
	        }

	        int separator = query.indexOf('=', start);
	        // An '=' found after the next '&' belongs to a later pair, so the current pair gets an
	        // empty value. For "a&b=1" with start 0, next is 1 and separator is 3, so separator
	        // becomes 1 and the pair is a -> "". Then start 2 gives b -> "1".
	        if (separator > next || separator == -1) {
	            separator = next;
	        }

	        String name = query.substring(start, separator);
	        String value = separator < next ? query.substring(separator + 1, next) : "";
	        // Decoding happens after splitting, so a percent-encoded '&' or '=' inside a value
	        // does not split it.
	        filtered.put(Uri.decode(name), Uri.decode(value));
	        start = next + 1;
	    } while (start < query.length());
	    return Collections.unmodifiableMap(filtered);
	}	
	
	public MyProgressDialog getProgressDialog() {
		return mMyProgressDialog;
	}
	
	
	
	public void dismissProgressDialog() {
	}
	
	public void showProgressDialog() {
	}
	
	/**
	 * Must run before navigation reaches the app-handler URL. The error view is read from the
	 * activity at this moment, so a later change to the activity's field is not seen here.
	 */
	public void setActivity(AuthWebActivity activity) {
		mAuthWebActivity = activity;
		mWebNetworkError = mAuthWebActivity.mWebNetworkError;
	}
	
	/**
	 * The XML inflation constructor. It runs init, so the settings, clients and cookie clearing
	 * apply.
	 */
	public AuthWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AuthWebView(Context context) {
		super(context);
	}
	
	public AuthWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
}
