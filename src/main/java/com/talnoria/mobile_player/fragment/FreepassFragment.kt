/*
 * Hosts a WebView. Its first load posts member data to a redirect endpoint whose target is the
 * main page. Page start, finish and error events flip the fragment view model's loading flag. The
 * JavaScript bridge "dangip" either changes the activity's title or opens a detail page in
 * GeneralWebActivity with request code 2. When that activity returns OK, its biz_code and
 * contents_own_id are posted back to the main page. The host activity can ask for and trigger
 * WebView back navigation.
 */
package com.talnoria.mobile_player.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.talnoria.mobile_player.activity.GeneralWebActivity
import com.talnoria.mobile_player.databinding.FragmentFreepassBinding
import com.talnoria.mobile_player.extension.createPostDataOfRedirectLink
import com.talnoria.mobile_player.utility.WebViewUtil
import com.talnoria.mobile_player.viewmodel.FreepassFragmentViewModel
import com.talnoria.mobile_player.viewmodel.BaseNaviViewModel
import com.talnoria.mobile_player.webview.BaseWebChromeClient
import com.talnoria.mobile_player.webview.BaseWebViewClient

import org.json.JSONObject

class FreepassFragment : Fragment() {
    private lateinit var binding: FragmentFreepassBinding
    private lateinit var main2ViewModel: BaseNaviViewModel
    private lateinit var freepassFragmentViewModel: FreepassFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFreepassBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The navigation view model is scoped to the host activity, so titles posted here reach
        // it; the Freepass view model is scoped to this fragment and drives the binding's loading
        // state.
        main2ViewModel = ViewModelProvider(requireActivity())[BaseNaviViewModel::class.java]
        freepassFragmentViewModel = ViewModelProvider(this)[FreepassFragmentViewModel::class.java]
        binding.viewModel = freepassFragmentViewModel

        // Runs only after both view models exist, because the web clients and the bridge use them.
        initWebView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Matches the request code 2 passed by the DETAIL_LECTURE bridge action, and only
            // RESULT_OK is handled.
            2 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Missing extras become empty strings, so "biz_code=&contents_own_id=" is
                        // still posted.
                        val bizCode = data?.getStringExtra("biz_code") ?: ""
                        val contentsOwnId = data?.getStringExtra("contents_own_id") ?: ""

                        val postData = createPostDataOfFreePassLink(bizCode, contentsOwnId).toByteArray()
                        with(binding.wvFreepass) {
                            postUrl("https://my.app.example/app/main/main", postData)
                        }
                    }
                }
            }
        }
    }

    private fun initWebView() {
        with(binding.wvFreepass) {
            WebViewUtil.initWebView(this)

            webViewClient = FreepassWebViewClient()
            webChromeClient = BaseWebChromeClient()

            // Page scripts reach this object as window.dangip, and only its @JavascriptInterface
            // method postMessage can be called.
            addJavascriptInterface(Dangip(), "dangip")

            // Sends the member id and number with the main page as the redirect target.
            val postData = requireActivity().createPostDataOfRedirectLink("https://my.app.example/app/main/main").toByteArray()
            with(binding.wvFreepass) {
                postUrl("https://member.app.example/member/class_redirect", postData)
            }
        }
    }

    private fun createPostDataOfFreePassLink(bizCode: String, contentsOwnId: String): String {
        var postData = ""
        // Values go in without URL encoding, so "A1" and "7" give "biz_code=A1&contents_own_id=7".
        postData += "biz_code=$bizCode&"
        postData += "contents_own_id=$contentsOwnId"

        return postData
    }

    private inner class FreepassWebViewClient : BaseWebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Asks the binding to re-evaluate its expressions before the loading flag changes.
            binding.invalidateAll()
            freepassFragmentViewModel.liveIsLoading.value = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.invalidateAll()
            freepassFragmentViewModel.liveIsLoading.value = false
            // Drops earlier entries, such as the redirect page, from back history when the main
            // page finishes loading, so back navigation cannot return to them.
            if (url?.startsWith("https://my.app.example/app/main/main") == true) {
                binding.wvFreepass.clearHistory()
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            binding.invalidateAll()
            // Clears the loading flag on errors too, so the indicator stops when a load fails.
            freepassFragmentViewModel.liveIsLoading.value = false
        }
    }

    // Bridge called from the page's JavaScript; runs off the main thread
    private inner class Dangip {
        @JavascriptInterface
        fun postMessage(payload: String) {
            // Expects {"action": ..., "payload": {...}}; a malformed string or a missing payload
            // object makes JSONObject throw JSONException, and actions other than the two below
            // are ignored.
            val json = JSONObject(payload)
            val action = json.get("action")
            val payloadJson = json.getJSONObject("payload")
            when (action) {
                "CHANGE_TITLE" -> main2ViewModel.liveTitle.postValue(payloadJson.getString("title"))
                "DETAIL_LECTURE" -> GeneralWebActivity.startGeneralWebActivity(this@FreepassFragment,
                    payloadJson.getString("title"), payloadJson.getString("url"), "", 2)
            }
        }
    }

    /**
     * Lets the host decide whether Back should move through WebView history, which clearHistory
     * trims once the main page loads.
     */
    fun canWebViewGoBack(): Boolean {
        return binding.wvFreepass.canGoBack()
    }

    fun letWebViewGoBack() {
        binding.wvFreepass.goBack()
    }
}
