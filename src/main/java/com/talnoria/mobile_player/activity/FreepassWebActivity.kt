/*
 * Loads the page named by the "url" extra into a WebView and returns the page's freepass choice to
 * the caller as an activity result. Page script calls dangip.postMessage: SELECT_FREEPASS finishes
 * with RESULT_OK and the chosen codes, while DETAIL_LECTURE opens another instance with request
 * code 2. When that child returns RESULT_OK, this instance forwards the same Intent and finishes
 * too, so a choice made several screens deep reaches the first caller. Back and toolbar navigation
 * finish with RESULT_CANCELED.
 */
package com.talnoria.mobile_player.activity

import android.annotation.SuppressLint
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

import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.databinding.ActivityFreePassLectureDetailBinding
import com.talnoria.mobile_player.utility.WebViewUtil
import com.talnoria.mobile_player.viewmodel.FreepassWebViewModel
import com.talnoria.mobile_player.webview.BaseWebChromeClient
import com.talnoria.mobile_player.webview.BaseWebViewClient

import org.json.JSONException
import org.json.JSONObject

class FreepassWebActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFreePassLectureDetailBinding
    private lateinit var viewModel: FreepassWebViewModel

    /**
     * Back finishes with RESULT_CANCELED, so the caller sees no choice.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both start helpers use request code 2. A cancelled child leaves this screen open, and a
        // selection is relayed with its extras unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レイアウト & ViewModel
        binding = DataBindingUtil.setContentView(this, R.layout.activity_free_pass_lecture_detail)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(FreepassWebViewModel::class.java)
        binding.viewModel = viewModel

        initToolbar()
        initViewModel()
        initWebView()
    }

    private fun initToolbar() {
        this.binding.includeToolbar.toolbar.also { tb ->
            tb.setNavigationOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun initViewModel() {
        // A missing extra leaves liveTitle null.
        val title = intent.getStringExtra("title")
        viewModel.liveTitle.value = title
        viewModel.liveNavigationIconID.value = R.drawable.selector_back_button
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        binding.wvFreepassLectureDetail.also { wv ->
            WebViewUtil.initWebView(wv)
            wv.webViewClient = FreepassWebViewClient()
            wv.webChromeClient = BaseWebChromeClient()
            // Page script reaches Dangip as the global object "dangip".
            wv.addJavascriptInterface(Dangip(), "dangip")
            val url = intent.getStringExtra("url") ?: ""
            wv.loadUrl(url)
        }

        // Flushes the bindings and shows the loading state before the first onPageStarted arrives.
        binding.invalidateAll()
        // 読込中の表示をする
        this.viewModel.liveIsLoading.value = true
    }

    /**
     * Keeps liveIsLoading true from each page start until that page finishes.
     */
    inner class FreepassWebViewClient : BaseWebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // 表示を更新
            binding.invalidateAll()
            //  読込中の表示をする
            viewModel.liveIsLoading.value = true
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 表示を更新
            binding.invalidateAll()
            //  読込中を非表示にする
            viewModel.liveIsLoading.value = false
        }
    }

    // JavaScriptから呼ばれるインターフェース
    private inner class Dangip {
        /**
         * Takes a JSON string such as
         * {"action":"DETAIL_LECTURE","payload":{"title":...,"url":...}}. Malformed JSON, or a
         * missing "action" or "payload", throws JSONException out of the call.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun postMessage(payload: String) {
            val json = JSONObject(payload)
            // The value is compared with ==, so only an exact string match selects a branch, and
            // any other action does nothing.
            val action = json["action"]
            val payloadContent = json.getJSONObject("payload")
            // FREEPASSを選択
            if (action == "SELECT_FREEPASS") {
                val bizCode = payloadContent.getString("biz_code") ?: ""
                val contentsOwnID = payloadContent.getString("contents_own_id") ?: ""
                Intent().also {
                    it.putExtra("biz_code", bizCode)
                    it.putExtra("contents_own_id", contentsOwnID)
                    setResult(Activity.RESULT_OK, it)
                }
                finish()
            } else if (action == "DETAIL_LECTURE") {
                // 科目詳細へ遷移
                val title = payloadContent.getString("title")
                val url = payloadContent.getString("url")
                // Opens a child detail screen, and onActivityResult above relays its RESULT_OK.
                startFreepassWebActivity(this@FreepassWebActivity, title, url)
            }
        }
    }

    /**
     * Both helpers build the same Intent with request code 2 and differ only in whether the
     * Activity or the Fragment receives the result.
     */
    companion object {
        /**
         * 科目詳細画面の起動(Activity)
         *
         * @param activity
         * @param title
         * @param url
         */
        @JvmStatic
        fun startFreepassWebActivity(
            activity: Activity,
            title: String,
            url: String
        ) {
            val intent = Intent(activity, FreepassWebActivity::class.java).also {
                it.putExtra("title", title)
                it.putExtra("url", url)
            }
            activity.startActivityForResult(intent, 2)
        }

        /**
         * 科目詳細画面の起動(Fragment)
         *
         * @param fragment
         * @param title
         * @param url
         */
        @JvmStatic
        fun startFreepassWebActivity(
            fragment: Fragment,
            title: String,
            url: String
        ) {
            val intent = Intent(fragment.activity, FreepassWebActivity::class.java).also {
                it.putExtra("title", title)
                it.putExtra("url", url)
            }
            // Results then go to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 2)
        }
    }
}
