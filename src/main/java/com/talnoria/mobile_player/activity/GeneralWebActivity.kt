/*
 * Shows a web page in a WebView, titled from the intent and loaded by GET, or by POST when
 * post_data is present. Pages talk back through two JavaScript bridges. "dangip" either returns a
 * chosen freepass's biz_code and contents_own_id to the caller as RESULT_OK, or opens a nested
 * GeneralWebActivity with request code 2. "dangi_member" logs out and restarts the app on
 * MEMBER_LEAVE. A nested screen's RESULT_OK data is forwarded to this screen's caller, so a
 * selection made several levels deep travels back up the chain, while back press and toolbar
 * navigation end with RESULT_CANCELED.
 */
package com.talnoria.mobile_player.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.talnoria.api.mobile.extension.getJSONObject
import com.talnoria.api.mobile.extension.getString
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.databinding.ActivityGeneralWebBinding
import com.talnoria.mobile_player.extension.logout
import com.talnoria.mobile_player.extension.restartApp
import com.talnoria.mobile_player.utility.WebViewUtil
import com.talnoria.mobile_player.viewmodel.FreepassWebViewModel
import com.talnoria.mobile_player.webview.BaseWebChromeClient
import com.talnoria.mobile_player.webview.BaseWebViewClient

import org.json.JSONObject

/**
 * freepass 강의 상세보기 페이지 또는 기타 강의 관련 상세보기 페이지를 보여주는 화면
 *
 * freepass 인 경우 intent 에 url과 post_data를 세팅해서 webview로 띄운다.
 *
 */
class GeneralWebActivity: AppCompatActivity() {
    companion object {
        @JvmStatic
        fun startGeneralWebActivity(activity: Activity, title: String, url: String, postData: String, requestCode: Int) {
            val intent: Intent = Intent(activity, GeneralWebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            if (postData.isNotEmpty()) {
                intent.putExtra("post_data", postData)
            }
            if (requestCode == 0) {
                activity.startActivity(intent)
            }
            else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
        @JvmStatic
        fun startGeneralWebActivity(fragment: Fragment, title: String, url: String, postData: String, requestCode: Int) {
            val intent: Intent = Intent(fragment.activity, GeneralWebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            if (postData.isNotEmpty()) {
                intent.putExtra("post_data", postData)
            }
            if (requestCode == 0) {
                fragment.startActivity(intent)
            }
            else {
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    // MARK: Properties
    private lateinit var binding: ActivityGeneralWebBinding
    private lateinit var viewModel: FreepassWebViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the init methods run, since all three read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_general_web)
        binding.lifecycleOwner = this
        // Scoped to this activity, so the same FreepassWebViewModel survives configuration
        // changes.
        viewModel = ViewModelProvider(this).get(FreepassWebViewModel::class.java)
        binding.viewModel = viewModel

        // init view
        initToolbar()
        // Runs after binding.viewModel is assigned, so the title and icon values reach the layout.
        initViewModel()
        initWebView()
    }

    /**
     * Back always leaves the screen with RESULT_CANCELED rather than stepping back through the
     * WebView's history.
     */
    override fun onBackPressed() {
        this.setResult(RESULT_CANCELED)
        this.finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 2 is the one DETAIL_LECTURE uses, so this catches a selection made in a nested
        // screen. Its data (biz_code, contents_own_id) is passed upward and this screen closes
        // too, while a cancelled nested screen leaves this one open.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK, data)
            this.finish()
        }
    }

    // MARK: init method
    private fun initToolbar() {
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            this.setResult(RESULT_CANCELED)
            this.finish()
        }
    }

    private fun initViewModel() {
        // When the extra is absent, title is null and that null is what goes into liveTitle.
        val title: String? = this.intent.getStringExtra("title")

        viewModel.liveTitle.value = title
        viewModel.liveNavigationIconID.value = R.drawable.selector_back_button
    }

    private fun initWebView() {
        val webView: WebView = binding.wvFreepassLectureDetail
        // Shared settings are applied before this screen's own clients and bridges are attached.
        WebViewUtil.initWebView(webView)
        webView.webViewClient = FreepassWebViewClient()
        webView.webChromeClient = BaseWebChromeClient()

        // JavascriptInterface 등록
        webView.addJavascriptInterface(Dangip(), "dangip")
        // Pages reach these objects as dangip and dangi_member and call postMessage with a JSON
        // string. Both are added before the first load, because injected interfaces appear only on
        // pages loaded afterward.
        webView.addJavascriptInterface(DangiMember(), "dangi_member")

        val url: String = intent.getStringExtra("url") ?: ""
        // Without post_data this becomes empty, which selects the GET branch below.
        val postData: String = intent.getStringExtra("post_data") ?: ""
        if (postData.isEmpty()) {
            webView.loadUrl(url)
        }
        else {
            // The POST body is the post_data string encoded as UTF-8, Kotlin's default for
            // toByteArray().
            webView.postUrl(url, postData.toByteArray())
        }

        binding.invalidateAll()
        // Shows loading at once; onPageStarted sets the same flag again when the page actually
        // starts.
        viewModel.liveIsLoading.value = true
    }

    // MARK: inner classes
    // WebViewClient
    inner class FreepassWebViewClient: BaseWebViewClient() {
        /**
         * Each page start, including redirects and nested links, turns the loading flag back on
         * before the base handling.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding.invalidateAll()
            viewModel.liveIsLoading.value = true

            super.onPageStarted(view, url, favicon)
        }

        /**
         * Base handling runs first, then loading is cleared and the viewport script is injected.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            binding.invalidateAll()
            viewModel.liveIsLoading.value = false

            // 페이지에 viewport meta 태그 삽입
            val javascript: String = """javascript:
                    var meta = document.createElement('meta');
                    meta.name = 'viewport';
                    meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no';
                    var head = document.getElementsByTagName('head')[0];
                    head.appendChild(meta);""".replace("\n", "")
            // Runs the script as one javascript: URL, with newlines stripped. It appends a
            // viewport meta that fixes the width to the device and disables zoom, and every
            // finished page gets its own copy.
            view?.loadUrl(javascript)
        }
    }

    // freepass javascript interface
    private inner class Dangip {
        @JavascriptInterface
        fun postMessage(jsonString: String) {
            val json: JSONObject = JSONObject(jsonString)
            val action: String? = json.getString("action", "")
            val payload: JSONObject = json.getJSONObject("payload", JSONObject())

            @Suppress("CascadeIf")
            if (action == "SELECT_FREEPASS") {
                val bizCode: String? = payload.getString("biz_code")
                val contentsOwnID: String? = payload.getString("contents_own_id")
                val intent: Intent = Intent()
                intent.putExtra("biz_code", bizCode ?: "")
                intent.putExtra("contents_own_id", contentsOwnID ?: "")
                // The result goes to whoever started this screen: the original caller, or a parent
                // GeneralWebActivity whose onActivityResult forwards it under code 2.
                this@GeneralWebActivity.setResult(Activity.RESULT_OK, intent)
                this@GeneralWebActivity.finish()
            }
            else if (action == "DETAIL_LECTURE") {
                val title: String = payload.getString("title")
                val url: String = payload.getString("url")
                // Opens a nested screen by GET with request code 2; its RESULT_OK comes back
                // through onActivityResult above.
                startGeneralWebActivity(this@GeneralWebActivity, title, url, "", 2)
            }
        }
    }

    // masterclub javascript interface
    private inner class DangiMember {
        @JavascriptInterface
        fun postMessage(jsonString: String) {
            val json: JSONObject = JSONObject(jsonString)
            val action: String? = json.getString("action", "")
            json.getJSONObject("payload", JSONObject())

            // Only MEMBER_LEAVE is handled: logout runs before restartApp, and any other action is
            // ignored.
            if (action == "MEMBER_LEAVE") {
                this@GeneralWebActivity.logout()
                this@GeneralWebActivity.restartApp()
            }
        }
    }
}
