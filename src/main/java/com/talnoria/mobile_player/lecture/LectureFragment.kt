/*
 * Shows the lecture list for one course item and lets the user stream, download or open e-book
 * lectures. On resume it asks the view model for the download mode. Its observer stores that mode
 * in preferences and then requests the lecture list. The lecture observer fills the
 * RecyclerLectureAdapter and switches from the error panels to the content. A bound
 * DownloadService reports progress through Messenger replies handled by ActivityHandler, which
 * refreshes the list and the progress dialog. E-book lectures are logged on the server first, then
 * downloaded as a protected PDF and opened in PDFViewerActivity.
 */
package com.talnoria.mobile_player.lecture

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.android.volley.VolleyError
import com.talnoria.api.mobile.MyProgressDialog
import com.talnoria.api.mobile.v2.model.Model2DownloadGetMode
import com.talnoria.api.mobile.v2.model.Model2EbookViewLogging
import com.talnoria.api.mobile.v2.model.Model2LectureWithProgress
import com.talnoria.api.mobile.v2.model.Model2ResponseError
import com.talnoria.api.mobile.v2.request.Request2EbookViewLogging
import com.talnoria.api.mobile.volley.RequestListener
import com.talnoria.drmpdfview.pdf.utils.SecretPDFDownloadManager
import com.talnoria.drmpdfview.pdf.view.PDFViewerActivity
import com.talnoria.mobile_player.Debug
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.activity.AuthWebActivity
import com.talnoria.mobile_player.activity.Main2Activity
import com.talnoria.mobile_player.activity.PlayCheckerHelper
import com.talnoria.mobile_player.activity.QNAListActivity
import com.talnoria.mobile_player.databinding.FragmentLectureBinding
import com.talnoria.mobile_player.download.DownloadService
import com.talnoria.mobile_player.lecture.qna.QNAListInfo
import com.talnoria.mobile_player.product_course.CourseItem
import com.talnoria.mobile_player.utility.AlertDialogHelper
import com.talnoria.mobile_player.utility.GestureUtil
import com.talnoria.mobile_player.utility.HashHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import com.talnoria.mobile_player.utility.Utils
import com.veldaza.player.bratetix.Player
import com.veldaza.player.bratetix.PlayerDefines

import java.lang.ref.WeakReference

class LectureFragment : Fragment() {
    /**
     * Holds the task id returned by SecretPDFDownloadManager.startDownload for the most recent
     * e-book download; it is only written here.
     */
    private var downloadTaskId: Int = 0

    companion object {
        private val TAG = "LectureFragment"
        /**
         * Lives in the companion object, so it is a single flag for the class rather than one per
         * fragment. onCreate clears it and onDestroy sets it, and ActivityHandler drops replies
         * while it is set.
         */
        private var mIsDestroyed = false
        const val EXTRA_COURSE_ITEM = "EXTRA_COURSE_ITEM"
        private val NETWORK_STATUS_ERROR = 0
        private val NETWORK_STATUS_OK = 1
        private val NETWORK_STATUS_NONE = -1
        /**
         * Delay in milliseconds before setPositionFirstLoading starts its smooth scroll.
         */
        private val TIME_MS = 200
        private val LAST_ITEM_SCROLL_ENABLE = true
    }

    /**
     * Inflated once per fragment instance with no parent, so later onCreateView calls return the
     * same view tree and listeners.
     */
    private val binding: FragmentLectureBinding by lazy {
        FragmentLectureBinding.inflate(layoutInflater,null,false)
    }

    private val mSpinnerAdapterQuality: SpinnerAdapterQuality by lazy { SpinnerAdapterQuality(requireActivity(), mArrayListQuality) }
    /**
     * The order matters: position 0 is medium and position 1 is high, which is what initQuality,
     * setQuality and currentQuality assume.
     */
    private val mArrayListQuality: ArrayList<String> by lazy {
        val list = ArrayList<String>()
        list.add(getString(R.string.quality_medium))
        list.add(getString(R.string.quality_high))
        list
    }
    private var mProgressDialog: MyProgressDialog? = null
    /**
     * Scoped to the activity and built by a factory from the EXTRA_COURSE_ITEM argument, so the
     * argument must be set before the first access.
     */
    private val viewModel: LectureViewModel by lazy {
        val item = arguments?.getParcelable<CourseItem>(EXTRA_COURSE_ITEM)
        ViewModelProvider(requireActivity(),
            LectureViewModelFactory(requireActivity().application, item)).get(LectureViewModel::class.java)
    }

    /**
     * Set to NETWORK_STATUS_OK or NETWORK_STATUS_ERROR by the e-book logging callbacks;
     * NETWORK_STATUS_NONE means no e-book logging response has arrived yet.
     */
    private var mNetworkError: Int = NETWORK_STATUS_NONE

    /**
     * Runs for each lecture response: it updates or creates the adapter, then writes the header
     * counts from it and shows the content panel.
     */
    private val lectureObserver: Observer<Model2LectureWithProgress> = Observer {
        if (it == null) return@Observer

        setAdapter(it);

        val showingTotalCount = mRecyclerLectureAdapter?.getShowingTotalCount() ?: 0
        val selectableTotalCount = mRecyclerLectureAdapter?.selectableTotalCount ?: 0

        // setAdapter has already run at this point; the header text is only skipped when the
        // fragment is detached, because getString would need a context.
        if (context == null) return@Observer
        binding.textviewLectureTotalCount.setText(getString(R.string.lecture_total_count, showingTotalCount.toString()))
        // For e-book courses the total shown is the raw lecture list size rather than the
        // adapter's showing count.
        if (viewModel.courseItem?.courseType == "e-BK") {
            binding.textviewLectureTotalCount.setText(getString(R.string.lecture_total_count, it.result.data.lectureList.size.toString()))
        }
        binding.textviewTotalCount.setText(getString(R.string.total_count, selectableTotalCount.toString()))
        // A new list starts with no selection, so the download count is reset to 0.
        binding.textviewDownloadCount.setText(getString(R.string.download_count, "0"))
        showContent()
    }

    /**
     * Handles the download-mode reply and then starts the lecture request, so the list always
     * loads after the mode is stored.
     */
    private val downloadModeGetResponseObserver: Observer<Model2DownloadGetMode> = Observer {
        if (it == null) return@Observer
        viewModel.mIsDownloadModeCheck = true

        val downloadMode = it.result.data.status
        val playerId = it.result.data.player_id
        val deviceSerial = PlayCheckerHelper.getDeviceSerial(requireActivity())

        // The raw server values are stored before the check, so they are saved even when the
        // effective mode below ends up OFF.
        SharedPreferenceHelper.saveString(requireActivity(), "PREF_DOWNLOAD_MODE_SERVER", downloadMode)
        SharedPreferenceHelper.saveString(requireActivity(), "PREF_DOWNLOAD_MODE_PLAYER_ID", playerId)

        // 다운로드 모드 확인 유효조건 :
        // 1. 서버에서 준 playerId가 현재 디바이스 아이디와 같이야 함 && 서버에서 준 downloadMode가 ON이어야 함
        if (playerId == deviceSerial && downloadMode == "ON") {
            SharedPreferenceHelper.saveString(requireActivity(), "PREF_DOWNLOAD_MODE", downloadMode)
        } else {
            SharedPreferenceHelper.saveString(requireActivity(), "PREF_DOWNLOAD_MODE", "OFF")
        }
        viewModel.request2Lecture()
    }

    /**
     * Code -2 shows the auth panel and -1 shows the network panel. Unlike onResponseError, -2 here
     * does not reset the stored preferences.
     */
    private val responseErrorObserver: Observer<Model2ResponseError> = Observer {
        if (it == null) return@Observer
        when (it.responseCode) {
            -2 -> showAuthError()
            -1 -> showNetworkError()
            else -> {
                // When the server gave no title or message, the alert is built from the response
                // code alone.
                if (it.title.isNotEmpty() && it.message.isNotEmpty()) {
                    AlertDialogHelper.simpleAlertShow(requireActivity(), it.title, it.message)
                } else {
                    AlertDialogHelper.simpleAlertShow(requireActivity(), it.responseCode, null)
                }
            }
        }
    }

    /**
     * Any exception from the view model is shown as the generic server-response-error dialog.
     */
    private val exceptionObserver: Observer<Exception> = Observer {
        if (it == null) return@Observer

        val activity = requireActivity()
        if (activity != null) {
            AlertDialogHelper.simpleAlertShow(activity,
                activity.getString(R.string.server_response_error_title),
                activity.getString(R.string.server_response_error_msg))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        mIsDestroyed = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Debug.logD(TAG, "onCreateView()")

        // All view setup shares one try block. An exception stops the remaining setup steps, but
        // the view model observers below are still registered.
        try {
            binding.spinnerQuality.setAdapter(mSpinnerAdapterQuality)
            binding.spinnerQuality.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The spinner only has positions 0 and 1, and setQuality turns the position
                    // into the stored quality value.
                    if (position >= 0) {
                        setQuality(position)
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            })

            binding.includeAuthError.errorButton.setOnClickListener {
                // Request code 0x01 is matched in onActivityResult to decide whether to retry or
                // close the task.
                AuthWebActivity.startForResult(this@LectureFragment, 0x01)
            }
            binding.includeNetworkError.retryButton.setOnClickListener {
                // A retry restarts the chain at the download-mode request, which then triggers the
                // lecture request.
                viewModel.request2DownloadModeGetInfo()
            }
            binding.includeNetworkError.downloadBoxButton.setOnClickListener {
                Main2Activity.returnToMain(requireActivity(), 2)
            }
            setViews()

            binding.recyclerviewList.setLayoutManager(SnappingLinearLayoutManager(requireActivity()))
            binding.recyclerviewList.setHasFixedSize(true)
            val itemAnimator = binding.recyclerviewList.getItemAnimator()
            // Turning off change animations makes notifyDataSetChanged and progress refreshes
            // redraw items in place, without a cross-fade.
            if (itemAnimator is SimpleItemAnimator) {
                val defaultItemAnimator = itemAnimator as SimpleItemAnimator
                defaultItemAnimator.supportsChangeAnimations = false
            }
            // With splitting off, a multi-touch gesture is delivered to only one row at a time.
            binding.recyclerviewList.setMotionEventSplittingEnabled(false)
            // Runs after the spinner adapter and listener are set. The selection it sets fires
            // onItemSelected, which writes the same quality back.
            initQuality()
            setHasOptionsMenu(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The observers use the activity as lifecycle owner, so they stay active for as long as
        // the activity does, not just the fragment view.
        viewModel.apply {
            liveLectureResponse.observe(requireActivity(), lectureObserver)
            liveDownloadGetModeResponse
                .observe(requireActivity(), downloadModeGetResponseObserver)
            liveException.observe(requireActivity(), exceptionObserver)
            liveResponseError.observe(requireActivity(), responseErrorObserver)
        }


        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Debug.logD(TAG, "onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
        // Binding here lets onServiceConnected register the reply messenger as soon as the service
        // is up.
        doBindService();

        // In stress-test mode the download-mode request is sent here, because onResume then only
        // refreshes and clicks the first lecture.
        if (PlayerDefines.AUTO_STRESS_TEST_FOR_PLAY_AND_STOP) {
            viewModel.request2DownloadModeGetInfo()
        }

    }

    override fun onResume() {
        Debug.logD(TAG, "onResume()")
        super.onResume()

        // Re-registers the reply messenger on every resume. It does nothing until the service has
        // connected.
        sendMessageToSendMessenger()

        if (PlayerDefines.AUTO_STRESS_TEST_FOR_PLAY_AND_STOP) {
            refresh()
            mRecyclerLectureAdapter?.lectureClicked(0)
        } else {
            viewModel.request2DownloadModeGetInfo()
        }
    }

    override fun onStop() {
        Debug.logD(TAG, "onStop()")
        super.onStop()
    }

    override fun onDestroy() {
        Debug.logD(TAG, "onDestroy()")
        // Unbinds before super.onDestroy while requireActivity still returns the host activity.
        doUnbindService();
        super.onDestroy()
        mIsDestroyed = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Result of the auth screen. RESULT_OK retries from the download-mode request; any
            // other result closes the app task.
            0x01 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.request2DownloadModeGetInfo()
                }

                else -> {
                    // Below API 21 finishAndRemoveTask is not available, so finishAffinity is used
                    // instead.
                    if (Build.VERSION.SDK_INT < 21) {
                        requireActivity().finishAffinity()
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        requireActivity().finishAndRemoveTask()
                    }
                }
            }
        }
    }

    private fun setViews() {
        // Product and course names may contain HTML markup, so they are rendered through
        // Html.fromHtml.
        binding.textviewProduct.setText(Html.fromHtml(viewModel.courseItem?.productName))
        binding.textviewCourse.setText(Html.fromHtml(viewModel.courseItem?.courseName))
        binding.textviewTeacher.setText(viewModel.courseItem?.teacherName);
        binding.textviewInfo.setText(getString(R.string.streaming_info));
        binding.textviewLectureTotalCount.setVisibility(View.VISIBLE);
        // The screen always opens outside selection mode. The options menu is invalidated so it
        // redraws for that state.
        viewModel.mIsSelectedMode = false;
        setSelectedMode(viewModel.mIsSelectedMode);
        requireActivity().invalidateOptionsMenu()

        binding.buttonSelectToDownload.setOnClickListener {
            toggleSelectedMode()
        }

        binding.linearlayoutSelectAll.setOnClickListener {
            // The select-all row toggles. mIsSelectedAllStatus is kept current by
            // updateSelectedCount.
            if (viewModel.mIsSelectedAllStatus == true) {
                mRecyclerLectureAdapter?.deselectAll()
            } else {
                mRecyclerLectureAdapter?.selectAll()
            }
        }

        binding.buttonDownload.setOnClickListener {
            mRecyclerLectureAdapter?.downloadButtonClicked()
        }

        binding.buttonCancelDownload.setOnClickListener {
            toggleSelectedMode()
        }
        // A null course type is treated as "" here. E-book courses hide the quality and player
        // settings and show the e-book info text.
        if (viewModel.courseItem?.courseType ?: "" == "e-BK") {
            binding.llPlayerSetting.visibility = View.GONE
            binding.textviewInfo.setText(getString(R.string.ebook_info))
        }

    }

    /**
     * Does nothing until the adapter exists. Each toggle also clears the select-all state and its
     * label.
     */
    fun toggleSelectedMode() {
        if (mRecyclerLectureAdapter != null) {
            viewModel.mIsSelectedMode = !viewModel.mIsSelectedMode
            viewModel.mIsSelectedAllStatus = false
            binding.textviewSelectAll.setText(getString(R.string.select_all))
            setSelectedMode(viewModel.mIsSelectedMode)
        }
    }

    /**
     * Shows the download bar only in selection mode and passes the mode to the adapter.
     */
    private fun setSelectedMode(isSelectedMode: Boolean) {
        binding.relativelayoutDownload.setVisibility(if (isSelectedMode == true) View.VISIBLE else View.GONE)
        mRecyclerLectureAdapter?.setSelectedMode(isSelectedMode)
    }

    /**
     * Same code mapping as responseErrorObserver, but -2 also resets the stored preferences before
     * showing the auth panel.
     */
    private fun onResponseError(responseCode: Int, titleJson: String?, messageJson: String?) {
        Debug.logD(TAG, "onResponseError()")

        when (responseCode) {
            -2 -> {
                SharedPreferenceHelper.reset(activity)
                showAuthError()
            }
            -1 -> showNetworkError()
            else -> if (titleJson != null && titleJson.isNotEmpty() && messageJson != null && messageJson.isNotEmpty()) {
                AlertDialogHelper.simpleAlertShow(requireActivity(), titleJson, messageJson)
            } else {
                AlertDialogHelper.simpleAlertShow(requireActivity(), responseCode, null)
            }
        }
    }

    /**
     * showContent, showAuthError and showNetworkError each make exactly one of the three panels
     * visible.
     */
    private fun showContent() {
        binding.layoutLecture.visibility = View.VISIBLE
        binding.includeAuthError.layoutAuthError.visibility = View.GONE
        binding.includeNetworkError.layoutNetworkError.visibility = View.GONE
    }

    private fun showAuthError() {
        binding.layoutLecture.visibility = View.GONE
        binding.includeAuthError.layoutAuthError.visibility = View.VISIBLE
        binding.includeNetworkError.layoutNetworkError.visibility = View.GONE
    }

    private fun showNetworkError() {
        binding.layoutLecture.visibility = View.GONE
        binding.includeAuthError.layoutAuthError.visibility = View.GONE
        binding.includeNetworkError.layoutNetworkError.visibility = View.VISIBLE
    }

    /**
     * The adapter is built once, and only then is the last-watched lecture restored. Later
     * responses replace its data and redraw the whole list. courseItem must be non-null here,
     * otherwise the exception is caught and printed.
     */
    private fun setAdapter(response: Model2LectureWithProgress) {
        try {
            if (mRecyclerLectureAdapter == null) {
                mRecyclerLectureAdapter = RecyclerLectureAdapter(requireActivity(), this,
                    viewModel.courseItem!!,
                    response, Player.shared);
                binding.recyclerviewList.setAdapter(mRecyclerLectureAdapter);

                loadLastLecture();
            } else {
                mRecyclerLectureAdapter?.setData(response);
                mRecyclerLectureAdapter?.notifyDataSetChanged();
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Missing product or course ids are passed as -1.
     */
    private fun loadLastLecture() {
        if (mRecyclerLectureAdapter != null) {
            if (viewModel.courseItem != null) {
                mRecyclerLectureAdapter!!.loadLastLecture(viewModel.courseItem?.productId ?: -1, viewModel.courseItem?.courseId ?: -1);
            }
        }
    }

    private var mCheckScrollFlag: Boolean = false
    private var mScrollIndex: Int = 0
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    /**
     * Attached only by setPositionFirstLoading's delayed runnable. It removes itself the first
     * time scrolling settles while mCheckScrollFlag is set.
     */
    private var mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        val tag = "OnScrollListener"

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            Debug.logE(tag, "onScrollStateChanged() -- newState = " + newState)
            Debug.logE(tag, "mCheckScrollFlag = " + mCheckScrollFlag)
            // The flag is cleared and the listener removed before checkScroll, so the second
            // smooth scroll is not followed by another one.
            if (mCheckScrollFlag && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mCheckScrollFlag = false
                recyclerView.removeOnScrollListener(this)
                checkScroll()
            }
        }
    }

    /**
     * Smooth-scrolls to mScrollIndex. It is called once when the delayed runnable starts and again
     * when that scroll settles to idle.
     */
    private fun checkScroll() {
        Debug.logD(TAG, "checkScroll() -- scrollIndex = " + mScrollIndex)
        val layoutManager = binding.recyclerviewList.getLayoutManager() as LinearLayoutManager
        Debug.logD(TAG, "findLastCompletelyVisibleItemPosition = " + layoutManager.findLastCompletelyVisibleItemPosition())
        Debug.logD(TAG, "findLastVisibleItemPosition = " + layoutManager.findLastVisibleItemPosition())
        layoutManager.smoothScrollToPosition(binding.recyclerviewList, null, mScrollIndex)
    }

    /**
     * Drags the list up a quarter screen, then jumps to the position without animation.
     */
    fun setPosition(position: Int) {
        if (binding.recyclerviewList != null) {
            Debug.logD(TAG, "setPosition($position)")

            GestureUtil.dragQuarterScreenUp(requireActivity(), binding.recyclerviewList)
            Debug.logD(TAG, "after -- dragQuarterScreenUp")

            binding.recyclerviewList.scrollToPosition(position)
        }
    }

    /**
     * Example: setPositionFirstLoading(12) stores 12, drags a quarter screen, and 200 ms later
     * smooth-scrolls to 12. When that scroll goes idle it smooth-scrolls to 12 once more to
     * correct the final position.
     */
    fun setPositionFirstLoading(position: Int) {
        if (binding.recyclerviewList != null) {
            Debug.logD(TAG, "setPositionFirstLoading($position)")
            val layoutManager = binding.recyclerviewList.getLayoutManager() as LinearLayoutManager
            Debug.logD(TAG, "findLastCompletelyVisibleItemPosition = " + layoutManager.findLastCompletelyVisibleItemPosition())
            Debug.logD(TAG, "itemCount = " + mRecyclerLectureAdapter!!.getItemCount())

            GestureUtil.dragQuarterScreenUp(activity, binding.recyclerviewList)
            Debug.logD(TAG, "after -- dragQuarterScreenUp")

            mScrollIndex = position
            mHandler = Handler()
            mRunnable = Runnable {
                mCheckScrollFlag = true
                binding.recyclerviewList.addOnScrollListener(mOnScrollListener)
                checkScroll()
            }
            // Assumes the adapter already exists, because the itemCount log above dereferences it.
            mHandler!!.postDelayed(mRunnable!!, TIME_MS.toLong())
        }
    }

    fun refresh() {
        Debug.logD(TAG, "refresh()")
        mRecyclerLectureAdapter?.notifyDataSetChanged()
    }

    /**
     * Example: stored 2 selects position 1 (high). Stored 1 or any other value, such as 0, selects
     * position 0 (medium).
     */
    fun initQuality() {
        val videoQuality = SharedPreferenceHelper.loadVideoQuality(context)
        var index = 0
        // Stored quality 1 (medium) and 2 (high) map to spinner positions 0 and 1
        index = when (videoQuality) {
                2 -> 1
                1 -> 0
                else -> 0
            }
        binding.spinnerQuality.setSelection(index)
    }

    /**
     * Example: position 1 stores 2 and position 0 stores 1. Any other position also stores 1.
     */
    fun setQuality(position: Int) {
        val quality = when (position) {
                0 -> 1
                1 -> 2
                else -> 1
            }
        SharedPreferenceHelper.saveVideoQuality(context, quality)
    }

    /**
     * Reads the live spinner position with the same mapping as setQuality, so it can differ from
     * the stored value until a selection is saved.
     */
    val currentQuality: Int
        get() = when (binding.spinnerQuality.getSelectedItemPosition()) {
                0 -> 1
                1 -> 2
                else -> 1
            }

    /**
     * Updates the download count, the select-all label and state together. The download button is
     * enabled only when at least one item is selected.
     */
    fun updateSelectedCount(selectedCount: Int, isSelectedAllStatus: Boolean) {
        binding.textviewDownloadCount.setText(getString(R.string.download_count, selectedCount.toString()))
        viewModel.mIsSelectedAllStatus = isSelectedAllStatus
        binding.textviewSelectAll.setText(if (isSelectedAllStatus) getString(R.string.deselect_all) else getString(R.string.select_all))
        binding.buttonDownload.setEnabled(selectedCount != 0)
    }

    /**
     * The stored my-QnA flag is sent as "Y" or "N". The teacher id is sent as a string, so a
     * missing id becomes "null".
     */
    fun qnaButtonClicked() {
        try {
            val myQnaMode = SharedPreferenceHelper.loadBoolean(requireActivity(), "PREF_LECTURE_MY_QNA_MODE", false)

            val qnaListInfo = QNAListInfo(
                viewModel.courseItem?.bizCode,
                viewModel.courseItem?.teacherId.toString(),
                if (myQnaMode) "Y" else "N")

            val intent = Intent(activity, QNAListActivity::class.java)
            intent.putExtra("EXTRA_QNA_LIST_INFO", qnaListInfo)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private var mRecyclerLectureAdapter: RecyclerLectureAdapter? = null

    /**
     * Any previous dialog is dismissed first, so the fragment only tracks one dialog at a time.
     */
    fun showProgressDialog() {
        Debug.logD(TAG, "showProgressDialog()")
        dismissProgressDialog()
        mProgressDialog = MyProgressDialog.show(requireActivity(), false, null)
    }

    /**
     * The reference is kept after dismiss, so a later call just dismisses the same dialog again.
     */
    private fun dismissProgressDialog() {
        Debug.logD(TAG, "dismissProgressDialog()")
        mProgressDialog?.dismiss()
    }

    private var mMessenger: Messenger? = null
    private var mMessengerReplyTo: Messenger? = null
    private var mIsBound = false

    /**
     * mIsBound records whether bindService succeeded, so doUnbindService only unbinds a real
     * binding.
     */
    private fun doBindService() {
        Debug.logD(TAG, "doBindService()")
        val intent = Intent(requireActivity(), DownloadService::class.java)
        mIsBound = requireActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The messengers are cleared even when nothing was bound, so no message is sent after this.
     */
    private fun doUnbindService() {
        if (mIsBound) {
            Debug.logD(TAG, "doUnbindService()")
            requireActivity().unbindService(mConnection)
            mIsBound = false
        }
        mMessenger = null
        mMessengerReplyTo = null
    }

    /**
     * On connect it builds the outgoing messenger and a reply messenger backed by ActivityHandler,
     * then registers right away.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Debug.logD(TAG, "onServiceConnected()")
            mMessenger = Messenger(service)
            mMessengerReplyTo = Messenger(ActivityHandler(this@LectureFragment))

            sendMessageToSendMessenger()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Debug.logD(TAG, "onServiceDisconnected()")
            mMessenger = null
            mMessengerReplyTo = null
        }
    }

    /**
     * Exceptions from send, such as a RemoteException from a dead service, are caught and printed.
     */
    private fun sendMessageToSendMessenger() {
        Debug.logD(TAG, "sendMessageToSendMessenger()")
        try {
            if (mMessenger != null) {
                // Registers the reply messenger with the download service
                val msg: Message = Message.obtain(null, 1)
                msg.replyTo = mMessengerReplyTo
                mMessenger!!.send(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Holds the fragment through a WeakReference, so pending messages do not keep a destroyed
     * fragment in memory.
     */
    private class ActivityHandler(fragment: LectureFragment) : Handler() {
        private val mFragment: WeakReference<LectureFragment>

        init {
            mFragment = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            try {
                // Replies are dropped once the fragment is collected or mIsDestroyed is set.
                val fragment = mFragment.get() ?: return
                if (mIsDestroyed) return

                // Every field is read for every message. A key the service did not set reads as 0,
                // false or null under Bundle rules.
                val downloadItemPosition = msg.getData().getInt("DATA_DOWNLOAD_ITEM_POSITION")
                val downloadItemMediaContentKey = msg.getData().getString("DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY")
                val downloadItemQuality = msg.getData().getInt("DATA_DOWNLOAD_ITEM_QUALITY")
                val downloadItemResult = msg.getData().getInt("DATA_DOWNLOAD_ITEM_RESULT")
                val downloadItemReceivingSize = msg.getData().getLong("DATA_DOWNLOAD_ITEM_RECEIVING_SIZE")
                val downloadItemFileSize = msg.getData().getLong("DATA_DOWNLOAD_ITEM_FILE_SIZE")
                val downloadItemPercent = msg.getData().getInt("DATA_DOWNLOAD_ITEM_PERCENT")
                val hasNextDownloadItem = msg.getData().getBoolean("DATA_HAS_NEXT_DOWNLOAD_ITEM")

                // Every reply except progress redraws the whole list, and every reply that closes
                // an operation dismisses the dialog.
                when (msg.what) {
                    101 -> {
                        Debug.logD(TAG, "REPLY_MSG_MESSENGER_SENT")
                        fragment.refresh()
                    }

                    102 -> {
                        Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_STARTED")
                        // Utils.showDownloadError receives the result code, so a failed start can
                        // be reported before the list is refreshed.
                        Utils.showDownloadError(fragment.activity, Player.shared.getBratetixStorage(), downloadItemResult)
                        fragment.dismissProgressDialog()
                        fragment.refresh()
                    }

                    103 -> {
                        Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_STOPPED")
                        fragment.dismissProgressDialog()
                        fragment.refresh()
                    }

                    104 -> {
                        Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_ITEMS_DELETED")
                        fragment.dismissProgressDialog()
                        fragment.refresh()
                    }


                    105 -> {
                        Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_PROGRESS")
                        // Progress updates only the row matching the media content key, without a
                        // full refresh.
                        fragment.refreshDownloadingItem(downloadItemMediaContentKey, downloadItemPercent)
                    }

                    106 -> {
                        Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_COMPLETED")
                        // The dialog stays up while more items are queued and is dismissed after
                        // the last one.
                        if (hasNextDownloadItem) {
                            fragment.showProgressDialog()
                        } else {
                            fragment.dismissProgressDialog()
                        }
                        fragment.refresh()
                    }

                    107 -> {
                        Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_ERROR")
                        fragment.dismissProgressDialog()
                        fragment.refresh()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * A null key is passed as "", which matches no row.
     */
    private fun refreshDownloadingItem(downloadItemMediaContentKey: String?, downloadItemPercent: Int) {
        mRecyclerLectureAdapter?.refreshDownloadingItem(downloadItemMediaContentKey ?: "", downloadItemPercent);
    }

    /**
     * Returns "" when the view model has no biz info.
     */
    fun getBizInfoFileDomain(): String {
        return viewModel.bizInfo?.file_domain ?: ""
    }

    /**
     * Logs the e-book view on the server. Only a response with code 0 goes on to download or open
     * the PDF, so a failed log blocks opening it.
     */
    fun ebookLogging(lecture: Model2LectureWithProgress.Lecture) {
        val userId = viewModel.courseItem?.courseId
        val ebookId = viewModel.courseItem?.contentsUseId
        val ebookPid = viewModel.courseItem?.contentOwnId
        val token = SharedPreferenceHelper.loadString(requireActivity(), "PREF_TOKEN", "")
        val userIdString = SharedPreferenceHelper.loadString(requireActivity(), "PREF_USER_ID", "")
        // The timestamp is in whole seconds and is hashed with the stored user id and token. The
        // same timestamp string is sent with the request.
        val timestamp = System.currentTimeMillis() / 1000
        val hash = HashHelper.generateHash(userIdString, timestamp, token)

        val request = Request2EbookViewLogging(requireActivity(), Model2EbookViewLogging::class.java, true, object : RequestListener<Model2EbookViewLogging> {
            override fun onResponse(response: Model2EbookViewLogging) {
                // The response may arrive after detach. Without an activity, it is ignored.
                activity ?: return
                try {
                    mNetworkError = NETWORK_STATUS_OK

                    if (response.code == 0) {
                        Debug.logE(TAG, "onResponse - response.result.data = " + response.result.data)

                        // The file name is the last path segment after trailing empty parts are
                        // dropped. Example: "a/b/c.pdf" gives "c.pdf", and "a/b/" gives "b".
                        val secured_file_name_split = lecture.main_book_filename.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val fileName = secured_file_name_split[secured_file_name_split.size - 1]

                        downloadPDF(fileName,
                            100,
                            lecture.updated_time,
                            lecture.main_book_filename,
                            lecture.enc_init_vector,
                            lecture.enc_key)

                    } else {
                        Debug.logE(TAG, "error onResponse - response.code = " + response.code)
                        // Non-zero codes go through onResponseError, so -2 resets preferences and
                        // shows the auth panel.
                        onResponseError(response.code, response.result.message_title, response.result.message)
                    }
                    requireActivity().invalidateOptionsMenu()
                } catch (e: Exception) {
                    AlertDialogHelper.simpleAlertShow(requireActivity(),
                        requireActivity().getString(R.string.server_response_error_title),
                        requireActivity().getString(R.string.server_response_error_msg))
                    e.printStackTrace()
                }
            }

            // A transport failure records NETWORK_STATUS_ERROR and replaces the content with the
            // network panel.
            override fun onError(error: VolleyError) {
                Debug.logD(TAG, "request2Lecture.onError()")
                mNetworkError = NETWORK_STATUS_ERROR
                showNetworkError()
                activity?.invalidateOptionsMenu()
            }

            override fun onCanceled() {
            }
        }, lecture.lecture_id, userId ?: -1, ebookId ?: -1, ebookPid ?: -1, userIdString, timestamp.toString(), hash)
        request.request(false)
    }

    /**
     * The file is stored under the app's internal files directory. An existing file opens in the
     * viewer directly. Otherwise the download starts only if there is enough storage, and if not a
     * toast is shown.
     */
    fun downloadPDF(fileName: String, fileSize: Long, updatedAt: Long, pdfUrl: String, initVector: String, key: String) {
        val downloadPath = requireActivity().filesDir
        val manager = SecretPDFDownloadManager(requireActivity(), downloadPath, fileName, fileSize, updatedAt, pdfUrl)

        if (manager.isExistPDFFile(downloadPath)) {
            startActivity(PDFViewerActivity.newIntent(requireActivity(), fileName, initVector, key))
        } else if (manager.isEnoughStorageMemory(downloadPath, fileSize)) {
            // 최초 다운로드 시작
            manager.setListener(object : SecretPDFDownloadManager.DownLoadListener {

                override fun onSetStop(soFarBytes: Int, totalBytes: Int, message: String?) {
                    Debug.logD("PDFDownloadManager", "onSetStop")
                    // The progress bar stays visible for one more second after the download stops,
                    // then it is hidden.
                    binding.layoutDownloadProgress.postDelayed({
                        binding.layoutDownloadProgress.visibility = View.GONE
                    }, 1000)
                }

                override fun onSetProgress(soFarBytes: Int, totalBytes: Int, message: String?) {
                    Debug.logD("PDFDownloadManager", "onSetProgress")
                    // Progress callbacks after detach are ignored, because the binding views
                    // belong to a fragment with no context.
                    context ?: return

                    binding.layoutDownloadProgress.visibility = View.VISIBLE
                    binding.progressBarFileDownload.max = totalBytes
                    binding.progressBarFileDownload.progress = soFarBytes
                    // Shows the byte counts by default. A message from the manager, when present,
                    // replaces them.
                    binding.textDescription.text = "%d / %d".format(soFarBytes, totalBytes)
                    if (message != null) {
                        binding.textDescription.text = message
                    }
                }

                // On completion the progress bar is hidden and the viewer opens with the same IV
                // and key as the existing-file branch.
                override fun onDownloadComplete(taskId: Int) {
                    Debug.logD("PDFDownloadManager", "onDownloadComplete")
                    context ?: return
                    if (fileName != null && initVector != null && key != null) {
                        binding.layoutDownloadProgress.visibility = View.GONE
                        startActivity(PDFViewerActivity.newIntent(requireActivity(), fileName, initVector, key))
                    }
                }
            })
            // The listener must be set before startDownload so that early progress callbacks reach
            // it.
            downloadTaskId = manager.startDownload(downloadPath)
        } else {
            Toast.makeText(activity, "디바이스의 용량이 부족합니다.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setDownloadMode(isDownLoad: Boolean) {
    }

}
