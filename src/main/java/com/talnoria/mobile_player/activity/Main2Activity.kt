/*
 * Main screen with a four-item bottom navigation. It starts the Bratetix player in onCreate, and
 * when the player listener hands back a shared instance, it sends the user to authentication or to
 * a navigation tab and any pending play bundles. Tab changes from clicks, broadcasts, returnToMain
 * and onNewIntent all end in baseNaviViewModel.selectNaviItem with a zero-based index. A receiver
 * registered in onCreate handles refresh, play-record and tab-selection broadcasts, and onDestroy
 * releases the player based on download and floating-window state. Toolbar buttons send signed
 * attendance requests and open the notice list, and a successful login requests notices to show as
 * popups.
 */
package com.talnoria.mobile_player.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.talnoria.api.mobile.v2.model.Model2Attend
import com.talnoria.api.mobile.v2.model.Model2NotiList
import com.talnoria.api.mobile.v2.request.Request2Attend
import com.talnoria.api.mobile.v2.request.Request2NotiList
import com.talnoria.api.mobile.volley.RequestListener
import com.talnoria.mobile_player.Debug
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.download.DBMgr
import com.talnoria.mobile_player.download.DownloadService
import com.talnoria.mobile_player.download.LatestPlayItem
import com.talnoria.mobile_player.download.box.DownloadBoxLectureFragment
import com.talnoria.mobile_player.fragment.FreepassFragment
import com.talnoria.mobile_player.utility.AlertDialogHelper
import com.talnoria.mobile_player.utility.HashHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import com.veldaza.player.bratetix.Player
import com.veldaza.player.bratetix.movie.MovieWindow
import com.veldaza.player.bratetix.util.NetworkUtils
import kotlin.jvm.JvmStatic

class Main2Activity : BaseNaviActivity() {

    companion object {

        private val TAG = Main2Activity::class.java.simpleName

        /**
         * Extra key for the zero-based tab index read by selectNaviItem; a missing extra falls
         * back to 0, the first tab.
         */
        const val INTENT_KEY_NAVI_NO = "navi_no"
        const val INTENT_IS_TO_GO_TO_DOWNLOAD_BOX = "is_to_go_to_download_box"
        /**
         * Matched in onActivityResult; both AuthWebActivity launches in playerListener use it.
         */
        const val REQUEST_CODE_AUTH_ACTIVITY = 1

        const val DEFAULT_VALUE_STRING = "DEFAULT"

        @JvmStatic
        fun returnToMain(context: Activity, naviItemNo: Int) {
            val notifyIntent = Intent("BROADCAST_INTENT_SELECT_NAVI_ITEM")
            notifyIntent.putExtra(INTENT_KEY_NAVI_NO, naviItemNo)
            context.sendBroadcast(notifyIntent)
            val intent = Intent(context, Main2Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }

        @JvmStatic
        fun startMain(context: Activity, isToGoToDownloadBox: Boolean) {
            val intent = Intent(context, Main2Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // With SINGLE_TOP on an existing instance, this extra reaches onNewIntent; otherwise the
            // player listener reads it from the intent that started the activity.
            intent.putExtra(INTENT_IS_TO_GO_TO_DOWNLOAD_BOX, isToGoToDownloadBox)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }
    }

    /**
     * Property initializers such as playerListener, the navi click listeners and receiver run
     * during construction, before onCreate. That is why they are already set here even though they
     * are declared further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hello = getString(R.string.menu_item_product_course)
        initToolbar(hello)

        baseNaviBinding.layoutNavi1.setOnClickListener(naviItem1ClickListener)
        baseNaviBinding.layoutNavi2.setOnClickListener(naviItem2ClickListener)
        baseNaviBinding.layoutNavi3.setOnClickListener(naviItem3ClickListener)
        baseNaviBinding.layoutNavi4.setOnClickListener(naviItem4ClickListener)

        // Reads the storage choice that playerListener saved on an earlier start; false is used
        // until it has been saved.
        val useExternalMemory = SharedPreferenceHelper.loadBoolean(this@Main2Activity,
                "PREF_SETTING_USE_EXTERNAL_MEMORY", false)
        // When Player.shared is still set, getInstance is not called and playerListener is not
        // passed from here. In that case the auth and tab routing in the listener does not run for
        // this onCreate.
        if(Player.shared == null) {
            Player.getInstance(this, "YOUR_BRATETIX_CLIENT_KEY", "2024/12/31", useExternalMemory, playerListener)
        }

        // BroadcastReceiver 등록
        registerReceiver()
    }

    /**
     * With a null instance and no network, a dialog is shown and the activity finishes when it is
     * dismissed; with a null instance and a network connection, nothing happens. With an instance,
     * it is stored, the storage flag is persisted, and then one of three routes runs: first run
     * goes to auth, logged out goes to auth, and otherwise a tab is chosen and play bundles are
     * checked.
     */
    val playerListener = Player.PlayerListener { shared, useExternalStorage ->
        if (shared == null) {
            if (!NetworkUtils.isConnectedToNetwork(this@Main2Activity)) {
                AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                        getString(R.string.library_network_error_title),
                        getString(R.string.library_network_error_msg),
                        DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                            finish()
                        })
            }
        } else {
            // Stored so that onDestroy can release it and a later onCreate skips getInstance.
            Player.shared = shared

            // Saves the storage flag the player reports, not the one requested in onCreate;
            // updateDatabase and the next onCreate read this value.
            SharedPreferenceHelper.saveBoolean(this@Main2Activity,
                    "PREF_SETTING_USE_EXTERNAL_MEMORY", useExternalStorage)

            // The first-run flag is set before auth starts. A cancelled first login finishes the
            // activity, and the next launch then goes through the isLoggedIn check.
            if (!SharedPreferenceHelper.wasAppRun(this@Main2Activity)) {
                SharedPreferenceHelper.setWasAppRun(this@Main2Activity, true)
                // The outcome arrives in onActivityResult: RESULT_OK selects the first tab and
                // requests notices, and any other result finishes.
                AuthWebActivity.startForResult(this@Main2Activity, REQUEST_CODE_AUTH_ACTIVITY)
            } else {    // 이미 앱이 실행된 적이 있는 경우
                if (!SharedPreferenceHelper.isLoggedIn(application)) {
                    AuthWebActivity.startForResult(this@Main2Activity, REQUEST_CODE_AUTH_ACTIVITY)
                } else  {
                    // onNewIntent does not call setIntent, so this reads the intent that created
                    // the activity.
                    val isToGoToDownloadBox = intent.getBooleanExtra(INTENT_IS_TO_GO_TO_DOWNLOAD_BOX, false)
                    if (isToGoToDownloadBox) {
                        // performClick runs the same listener as a tap, so the tab changes through
                        // invalidateAll and selectNaviItem(2).
                        baseNaviBinding.layoutNavi3.performClick()
                    } else {
                        baseNaviBinding.layoutNavi1.performClick()
                    }
                    // Each bundle is checked on its own when present: the web bundle first, then
                    // the regular play bundle.
                    intent.getBundleExtra(PlayChecker.EXTRA_PLAY_BUNDLE_FROM_WEB)?.let { PlayChecker.checkFromWeb(this@Main2Activity, it) }
                    intent.getBundleExtra(PlayChecker.EXTRA_PLAY_BUNDLE)?.let { PlayChecker.check(this@Main2Activity, it) }
                }
            }

            // Runs for every non-null instance, including the paths that just launched
            // authentication.
            updateDownloadFloatingActionButton()
        }
    }


    /**
     * Only the download-box flag is used here; other extras and a false flag leave the current tab
     * unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(INTENT_IS_TO_GO_TO_DOWNLOAD_BOX, false)) {
            baseNaviBinding.layoutNavi3.performClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_AUTH_ACTIVITY) {
            when (resultCode) {
                Activity.RESULT_OK -> {// 로그인 성공
                    // Same invalidate-then-select order as the navi click listeners.
                    baseNaviBinding.invalidateAll()
                    baseNaviViewModel.selectNaviItem(0)
                    // Notice popups are requested only on this successful-login path.
                    request2NotiList()
                }
                Activity.RESULT_CANCELED -> {// 로그인 하지 않고 돌아온 경우
                    finish()
                }
                else -> {
                    finish()
                }
            }
        }
    }

    /**
     * destroy(false) is used while a download runs or while the movie window floats. destroy(true)
     * is used only when neither holds, after DownloadService has been stopped. The returned
     * reference count is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 플레이어 리소스 해제
        if (Player.shared != null) {
            val refCount: Int

            if (DownloadService.isDownloading()) {   // 다운로드 중일 경우
                refCount = Player.shared!!.destroy(false)
            } else {   // 다운로드 중이 아닐 경우
                stopService(Intent(this, DownloadService::class.java))
                refCount = if (MovieWindow.isFloating()
                ) Player.shared!!.destroy(false) else Player.shared!!.destroy(true)
            }
            Debug.logD("[MainActivity] destroy() => refCount:$refCount")
            // Cleared so that the next onCreate calls getInstance again and playerListener runs.
            Player.shared = null

            unregisterReceiver()
        }
    }

    /**
     * A FreepassFragment with web history uses up the back press; otherwise the default behaviour
     * runs.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.flContent)

        // 웹뷰가 있고 웹히스토리가 남았다면 웹히스토리 뒤로가기를 실행한다.
        if (currentFragment is FreepassFragment) {
            if (currentFragment.canWebViewGoBack()) {
                currentFragment.letWebViewGoBack()
                return
            }
        }

        // 의도한 조건에서 실행되지 않았다면 기본 뒤로가기를 실행한다.
        super.onBackPressed()
    }

    /**
     * Called from onCreate with the course menu title. Both toolbar buttons are made visible
     * through the LiveData flags before their listeners are set.
     */
    override fun initToolbar(title: String) {
        super.initToolbar(title)

        // 출석 버튼과 공지 버튼을 표시한다.
        baseNaviViewModel.liveIsAttendButtonHidden.value = false
        baseNaviViewModel.liveIsNotiButtonHidden.value = false

        // 출석 버튼 클릭 리스너 설정
        val ibAttend = findViewById<View>(R.id.imagebutton_toolbar_attend) as ImageButton
        // Each tap builds a new request with a fresh timestamp and hash.
        ibAttend.setOnClickListener {
            request2Attend()
        }

        // 공지 버튼 클릭 리스너 설정
        val ibNoti = findViewById<View>(R.id.imagebutton_toolbar_noti) as ImageButton
        ibNoti.setOnClickListener {
            // 공지사항 리스트 보기로 이동한다.
            val intent = Intent(this@Main2Activity, NotiListActivity::class.java)
            // Opens the full notice list, independent of the popup filtering in request2NotiList.
            startActivity(intent)
        }
    }

    // 네비 아이템 1 을 선택했을 때의 클릭 리스너
    private val naviItem1ClickListener = View.OnClickListener {
        baseNaviBinding.invalidateAll()
        baseNaviViewModel.selectNaviItem(0)
    }
    // 네비 아이템 2 를 선택했을 때의 클릭 리스너
    private val naviItem2ClickListener = View.OnClickListener {
        baseNaviBinding.invalidateAll()
        baseNaviViewModel.selectNaviItem(1)
    }
    // 네비 아이템 3(다운로드함) 을 선택했을 때의 클릭 리스너
    private val naviItem3ClickListener = View.OnClickListener {
        baseNaviBinding.invalidateAll()
        baseNaviViewModel.selectNaviItem(2)
    }
    // 네비 아이템 4 를 선택했을 때의 클릭 리스너
    private val naviItem4ClickListener = View.OnClickListener {
        baseNaviBinding.invalidateAll()
        baseNaviViewModel.selectNaviItem(3)
    }

    /**
     * Five actions are registered, but onReceive has branches for only three of them; the two
     * storage-loading log actions fall through the when without effect. RECEIVER_NOT_EXPORTED
     * keeps broadcasts from other apps out. An exception is printed and the activity continues
     * without the receiver.
     */
    private fun registerReceiver() {
        try {

            val intentFilter = IntentFilter()
            intentFilter.addAction("com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH")
            intentFilter.addAction("com.veldaza.player.bratetix.intent.BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_START")
            intentFilter.addAction("com.veldaza.player.bratetix.intent.BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_END")
            intentFilter.addAction("com.veldaza.player.bratetix.intent.BROADCAST_INTENT_PLAY_NOTI_FOR_PLAY_DOWNLOAD_LIST")
            intentFilter.addAction("BROADCAST_INTENT_SELECT_NAVI_ITEM")

            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dynamic receivers run on the main thread, so the fragment lookup and view-model calls happen
     * on the UI thread. Any exception in a branch is printed and swallowed.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                when (intent.action) {
                    "com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH" -> {
                        Debug.logD("BROADCAST_INTENT_DO_REFRESH")
                        val currentFragment = supportFragmentManager.findFragmentById(R.id.flContent)
                        // Refresh happens only when the download-box lecture fragment is the
                        // current content of flContent; other screens ignore it.
                        if (currentFragment != null && currentFragment is DownloadBoxLectureFragment) {
                            currentFragment.refresh()
                        }
                    }
                    "com.veldaza.player.bratetix.intent.BROADCAST_INTENT_PLAY_NOTI_FOR_PLAY_DOWNLOAD_LIST" -> updateDatabase(context, intent)
                    "BROADCAST_INTENT_SELECT_NAVI_ITEM" -> selectNaviItem(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Context.unregisterReceiver throws if the receiver is not registered, for example after a
     * failed registerReceiver; that exception is caught here.
     */
    private fun unregisterReceiver() {
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * The token and user id default to empty strings when they were never saved. The timestamp is
     * in whole seconds: 1234567890123 ms becomes 1234567890. The hash combines userId, timestamp
     * and token, and is sent next to the plain userId and timestamp.
     */
    private fun request2NotiList() {
        // 요청 모델과 요청 응답성공/에러시 콜백을 설정한다.
        val classOfT = Model2NotiList::class.java
        val token = SharedPreferenceHelper.loadString(this@Main2Activity, "PREF_TOKEN", "")
        val userId = SharedPreferenceHelper.loadString(this@Main2Activity, "PREF_USER_ID", "")
        val timestamp = System.currentTimeMillis() / 1000
        val hash = HashHelper.generateHash(userId, timestamp, token)
        val request2 = Request2NotiList(
                this,
                classOfT,
                true,
                object : RequestListener<Model2NotiList> {
                    override fun onResponse(response: Model2NotiList) {
                        // 응답 성공 시 처리할 내용
                        if (response.code == 0) {
                            if (response.result.data != null) {
                                val notiList = response.result.data.list
                                if (notiList != null && notiList.isNotEmpty()) {
                                    // The list is filtered against the notice ids stored in
                                    // preferences before any popup opens.
                                    val filteredNotiList = Model2NotiList.getNotiListForPopup(notiList,
                                            SharedPreferenceHelper.loadNoticeIdList(this@Main2Activity)
                                    )
                                    // One NotiPopupActivity is started per remaining notice, so
                                    // several popups stack in list order.
                                    for (noti in filteredNotiList) {
                                        val intent = Intent(this@Main2Activity, NotiPopupActivity::class.java)
                                        intent.putExtra("noti_id", noti.player_notice_id)
                                        intent.putExtra("noti_title", noti.notice_title)
                                        intent.putExtra("html_noti_content", noti.html_notice_content)
                                        intent.putExtra("url_path", noti.url_path)
                                        intent.putExtra("url_title", noti.url_title)
                                        startActivity(intent)
                                    }
                                }
                            }
                        } else {    // 응답 코드가 "0"(실패 아님) 이 아닌 경우(실패한 경우)
                            val result = response.result
                            if (result.message_title?.isNotEmpty() == true && result.message?.isNotEmpty() == true) {
                            }
                        }
                    }

                    // Network failures get a single dismiss-only dialog, with no retry, unlike
                    // request2Attend.
                    override fun onError(error: VolleyError) {
                        Debug.logD(TAG, "request2Lecture.onError()")

                        AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                                getString(R.string.network_error_title),
                                getString(R.string.network_web_error_msg))
                    }

                    override fun onCanceled() {

                    }
                },
                "Y",
                "all",
                "",
                "",
                userId,
                timestamp.toString(),
                hash
        )
        // 요청을 전송한다.
        request2.request(false)
    }


    /**
     * Signed the same way as request2NotiList: preference token and user id, seconds timestamp,
     * and the HashHelper hash.
     */
    private fun request2Attend() {
        // 요청 모델과 요청 응답성공/에러시 콜백을 설정한다.
        val classOfT = Model2Attend::class.java
        val token = SharedPreferenceHelper.loadString(this@Main2Activity, "PREF_TOKEN", "")
        val userId = SharedPreferenceHelper.loadString(this@Main2Activity, "PREF_USER_ID", "")
        val timestamp = System.currentTimeMillis() / 1000
        val hash = HashHelper.generateHash(userId, timestamp, token)
        val request2 = Request2Attend(
                this,
                classOfT,
                true,
                object : RequestListener<Model2Attend> {
                    override fun onResponse(response: Model2Attend) {
                        // 응답 성공 시 처리할 내용
                        if (response.code == 0) {
                            try {
                                // Any exception while reading the nested result lands in the catch
                                // and shows the generic server error dialog; a null or empty
                                // resultMsg shows nothing.
                                val resultMsg = response.result.data.resultMsg
                                if (resultMsg?.isNotEmpty() == true) {
                                    showAttendance(resultMsg)
                                }
                            } catch (e: Exception) {
                                // 응답은 성공했으나 result의 내용이 에러인 경우
                                AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                                        getString(R.string.server_response_error_title),
                                        getString(R.string.server_response_error_msg) )
                                        e.printStackTrace()
                            }

                        } else {// 응답 코드가 "0"(실패 아님) 이 아닌 경우(실패한 경우)
                            try {
                                val result = response.result
                                // The server text is used only when both title and message are
                                // non-empty; otherwise the dialog is built from response.code.
                                if (result.message_title?.isNotEmpty() == true && result.message?.isNotEmpty() == true) {
                                    AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                                            result.message_title,
                                            result.message )
                                } else {
                                    AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                                            response.code, null)
                                }
                            } catch (e: Exception) {
                                // result 내용을 읽지 못한 경우
                                AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                                        getString(R.string.server_response_error_title),
                                        getString(R.string.server_response_error_msg) )
                                        e.printStackTrace()
                            }

                        }
                    }

                    // Retry calls request2Attend again with a new timestamp and hash. A repeat
                    // failure opens another dialog, so this can continue until a request succeeds
                    // or the user cancels.
                    override fun onError(error: VolleyError) {
                        // 응답 실패(에러) 시 처리할 내용
                        AlertDialogHelper.simpleAlertShow(this@Main2Activity,
                                getString(R.string.dialog_network_error_title),
                                getString(R.string.dialog_network_error_msg),
                                getString(R.string.dialog_button_retry),
                                getString(R.string.dialog_cancel),
                                DialogInterface.OnClickListener { _, _ ->
                                    // 서버에 다시 연결을 시도한다.
                                    request2Attend()
                                },
                                DialogInterface.OnClickListener { _, _ ->
                                    // 다이얼로그를 닫는다.
                                },
                                { _ -> })
                    }

                    override fun onCanceled() {

                    }
                },
                userId,
                timestamp.toString(),
                hash
        )
        // 요청을 전송한다.
        request2.request(false)
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch; only the OK button closes it.
     */
    private fun showAttendance(attendance: String) {
        val builder = AlertDialog.Builder(this@Main2Activity)
        builder.setTitle(this@Main2Activity.getString(R.string.options_menu_item_check_attendance)).setMessage(attendance).setCancelable(false).setPositiveButton(R.string.dialog_ok) { dialog, _ -> }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Records a played downloaded lecture as the last lecture and as a recent play item. The
     * lookup uses the storage slot from the saved preference. For example, a preference of true
     * gives storage 1, so an item stored with storage 0 is not found and nothing is written. A
     * null content key goes to selectDownloadItem unchanged.
     */
    private fun updateDatabase(context: Context, broadcastIntent: Intent) {
        try {
            val contentKey = broadcastIntent.getStringExtra("BROADCAST_INTENT_EXTRA_MEDIA_CONTENT_KEY")
            Debug.logD("BROADCAST_INTENT_PLAY_NOTI_FOR_PLAY_DOWNLOAD_LIST: mediaContentKey => $contentKey")

            val useExternalMemory = SharedPreferenceHelper.loadBoolean(context,
                    "PREF_SETTING_USE_EXTERNAL_MEMORY", false)
            val storage = if (useExternalMemory) 1 else 0
            val downloadItem = DBMgr.getInstance(context).selectDownloadItem(contentKey, storage)
            // Nothing is written when the item is missing. The two inserts run in order, so an
            // exception in the second leaves the last-lecture update in place; the catch only
            // prints it.
            if (downloadItem != null) {
                // 마지막으로 본 강의 정보를 업데이트 한다.
                DBMgr.getInstance(context).insertLastLecture(
                        downloadItem.lectureItem.courseItem.productId,
                        downloadItem.lectureItem.courseItem.courseId,
                        downloadItem.lectureItem.lectureId
                )

                // 최근 재생목록 DB 에 추가해 놓는다.
                DBMgr.getInstance(context).insertLatestPlayItem(LatestPlayItem(
                        true, downloadItem.lectureItem.mediaContentKey, null,
                        downloadItem.lectureItem.courseItem.contentsUseId,
                        downloadItem.lectureItem.lectureId,
                        downloadItem.lectureItem.videoId,
                        downloadItem.quality, null,
                        downloadItem.lectureItem.courseItem.contentOwnId,
                        downloadItem.lectureItem.courseItem.saleInfoTypeCode,
                        downloadItem.lectureItem.courseItem.startDate,
                        downloadItem.lectureItem.courseItem.endDate,
                        downloadItem.lectureItem.courseItem.bizCode, null, null,
                        downloadItem.lectureItem.courseItem.userId, null,
                        downloadItem.lectureItem.lectureFullName,
                        downloadItem.lectureItem.courseItem.productId,
                        downloadItem.lectureItem.courseItem.courseId,
                        downloadItem.lectureItem.courseItem.productName,
                        downloadItem.lectureItem.courseItem.courseName,
                        downloadItem.lectureItem.courseItem.teacherName,
                        downloadItem.lectureItem.courseItem.courseThumbnailUrl,
                        downloadItem.lectureItem.courseItem.iconUrl,
                        downloadItem.lectureItem.courseItem.serviceName,
                        downloadItem.lectureItem.courseItem.saleInfoType,
                        downloadItem.lectureItem.playTime,
                        downloadItem.lectureItem.courseItem.useCreatedTime,
                        downloadItem.lectureItem.lectureOrder,
                        downloadItem.storage))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 입력된 인텐트로부터 "navi_no" 키의 정수값을 읽어서, 해당되는 네비 아이템으로 이동시킨다.
     * 넘겨진 값이 없으면 기본값으로 네비 아이템 1을 선택한다.
     * */
    private fun selectNaviItem(broadcastIntent: Intent) {
        // 브로드캐스트로 전달받은 Intent(broadcastIntent)로부터 extra 정보를 읽는다.
        val naviItemNo = broadcastIntent.getIntExtra(INTENT_KEY_NAVI_NO, 0)

        baseNaviBinding.invalidateAll()
        baseNaviViewModel.selectNaviItem(naviItemNo)
    }


}
