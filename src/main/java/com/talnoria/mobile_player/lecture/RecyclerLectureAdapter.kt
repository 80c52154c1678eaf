/*
 * Backs a RecyclerView that lists a course's lectures under a single header row, so adapter
 * position 0 is the header and position p shows mLectureArray[p - 1]. Binding derives each
 * lecture's media content key and looks it up in DBMgr, first in the storage in use and then in
 * the other one; the result decides whether the row is enabled, what download status it shows and
 * whether it can be selected. A row tap either toggles a BooleanArray selection kept parallel to
 * the lecture array, or starts streaming, downloading or book viewing. Streaming, downloading and
 * book opening each ask for confirmation first on a mobile connection when the 3G/LTE notice
 * preference is on. LectureFragment is called back for selection counts, scroll position, e-book
 * handling and progress dialogs, and setData must be used to swap the lecture list so that the
 * selection array is resized with it.
 */
package com.talnoria.mobile_player.lecture

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talnoria.api.mobile.v2.model.Model2LectureWithProgress
import com.talnoria.mobile_player.Debug
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.activity.PlayCheckerHelper
import com.talnoria.mobile_player.download.DBMgr
import com.talnoria.mobile_player.download.DownloadItem
import com.talnoria.mobile_player.download.DownloadMgr
import com.talnoria.mobile_player.download.DownloadService
import com.talnoria.mobile_player.download.DownloadServiceItem
import com.talnoria.mobile_player.download.LatestPlayItem
import com.talnoria.mobile_player.product_course.CourseItem
import com.talnoria.mobile_player.utility.AlertDialogHelper
import com.talnoria.mobile_player.utility.PlayHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import com.talnoria.mobile_player.utility.Utils
import com.veldaza.player.bratetix.Player
import com.veldaza.player.bratetix.util.NetworkUtils
import java.util.Locale

/**
 * Built with its hosting fragment and the lecture response. The player parameter is not stored:
 * playback and downloads go through Player.shared instead.
 */
class RecyclerLectureAdapter(private val mContext: Context,
                             private val mLectureFragment: LectureFragment,
                             private val mCourseItem: CourseItem,
                             private var response: Model2LectureWithProgress,
                             player: Player?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Resolved on first use, so DBMgr is only obtained once a row or a count needs a download
     * record.
     */
    private val mDBMgr: DBMgr by lazy { DBMgr.getInstance(mContext) }
    /**
     * One flag per lecture index, not per adapter position. Its size must match mLectureArray
     * because binding and clicks index it directly, and initSelectedArray keeps the two sizes
     * equal.
     */
    private var mSelectedArrayList: BooleanArray = BooleanArray(0)
    /**
     * Lecture rows in display order; entry k is shown at adapter position k + 1.
     */
    private var mLectureArray: Array<Model2LectureWithProgress.Lecture> = response.result.data.lectureList
    /**
     * Lecture index of the most recently played lecture, or -1 when none is known. The row at that
     * index gets the recent marker and the highlight color.
     */
    private var mLastLecturePosition = -1
    /**
     * When true, a row tap toggles that row's selection instead of playing the lecture.
     */
    private var mIsSelectedMode = false
    /**
     * Prefix put in front of relative book filenames; while it is empty, the per-lecture book
     * buttons stay hidden.
     */
    private var mBizInfoFileDomain: String
    /**
     * Storage code that downloads go to: 1 when the external memory preference is on, otherwise 0.
     */
    private val mDownloadStorage: Int
    /**
     * Always the opposite code of mDownloadStorage, so a value of 1 there gives 0 here. Lookups
     * with this code find copies saved in the storage that is not currently in use.
     */
    private val mOtherDownloadStorage: Int


    /**
     * Holder for the plain View created for any view type other than the header type and the
     * lecture type.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
    /**
     * Caches the views of one lecture row so that binding does not search the layout each time.
     */
    inner class LectureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var linearLayoutItem: LinearLayout
        var textViewLecture: TextView
        var relativeLayoutRecent: RelativeLayout
        var textViewPlayTime: TextView
        var linearLayoutDownloadInfo: LinearLayout
        var textViewDownloadInfo: TextView
        var linearLayoutBook: LinearLayout
        var imageViewBook: ImageView
        var imageViewDownload: ImageView
        var viewDivider: View

        init {
            linearLayoutItem = itemView.findViewById<View>(R.id.linearlayout_item) as LinearLayout
            textViewLecture = itemView.findViewById<View>(R.id.textview_lecture) as TextView
            relativeLayoutRecent = itemView.findViewById<View>(R.id.relativelayout_recent) as RelativeLayout
            textViewPlayTime = itemView.findViewById<View>(R.id.textview_play_time) as TextView
            linearLayoutDownloadInfo = itemView.findViewById<View>(R.id.linearlayout_download_info) as LinearLayout
            textViewDownloadInfo = itemView.findViewById<View>(R.id.textview_download_info) as TextView
            linearLayoutBook = itemView.findViewById<View>(R.id.linearlayout_book) as LinearLayout
            imageViewBook = itemView.findViewById<View>(R.id.imageview_book) as ImageView
            imageViewDownload = itemView.findViewById<View>(R.id.imageview_download) as ImageView
            viewDivider = itemView.findViewById<View>(R.id.view_divider)!!
        }
    }

    /**
     * Holds the button that opens the course-wide book file.
     */
    inner class AllBooksDownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageDownloadAllBooks: ImageView

        init {
            imageDownloadAllBooks = itemView.findViewById<ImageView>(R.id.imageview_download_all_books)!!
        }
    }


    /**
     * Inflates the header layout for type 0 and the lecture row layout for type 1; any other type
     * gets an empty View.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType:Int) : RecyclerView.ViewHolder {
        val viewHolder:RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            TYPE_ALL_BOOKS_DOWNLOAD_HEADER -> {
                val v: View = LayoutInflater.from(mContext).inflate(R.layout.recycler_all_books_download_item, viewGroup, false)
                AllBooksDownloadViewHolder(v)
            }
            TYPE_LECTURE_ITEM -> {
                val v: View = LayoutInflater.from(mContext).inflate(R.layout.recycler_lecture_item, viewGroup, false)
                LectureViewHolder(v)
            }
            else -> {
                // A plain View with no content, so an invalid position shows nothing.
                val v = View(mContext)
                EmptyViewHolder(v)
            }
        }

        return viewHolder
    }

    /**
     * Delegates to the payload overload with no payloads, so both bind paths share one
     * implementation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i:Int) {
        onBindViewHolder(holder, i, emptyList())
    }

    /**
     * Dispatches by holder type. Lecture holders get i - 1 because position 0 is the header, so
     * adapter position 3 binds mLectureArray[2].
     */
    override fun onBindViewHolder(viewHolder:RecyclerView.ViewHolder, i:Int, payloads:List<Any?>) {
        if (viewHolder is AllBooksDownloadViewHolder) {
            onBindAllBooksDownloadViewHolder(viewHolder, i, payloads)
        } else if (viewHolder is LectureViewHolder) {
            onBindLectureViewHolder(viewHolder, i - 1, payloads)
        }
    }

    /**
     * Reads book_download_filename from the current response at bind time and again at click time,
     * so a setData that happens between bind and click uses the newer value.
     */
    private fun onBindAllBooksDownloadViewHolder(viewHolder:AllBooksDownloadViewHolder, i:Int, payloads:List<Any?>) {
        //to hide the all books download button when there is no file
        val book_download_filename = response.result.data.book_download_filename
        // A null name and an empty name both hide the header. Setting 0x0 layout params as well as
        // GONE keeps the header row from taking any space in the list.
        if ((book_download_filename ?: "").length == 0) {
            viewHolder.itemView.visibility = View.GONE
            viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
        }

        //all books download button clicked
        viewHolder.imageDownloadAllBooks.setOnClickListener {
            // A null name at click time does nothing. Otherwise the name goes to openBookUrl
            // unchanged, without the domain prefix that lecture books receive.
            val book_download_filename = response.result.data.book_download_filename
            if (book_download_filename != null) {
                openBookUrl(book_download_filename)
            }
        }
    }

    /**
     * Binds lecture index i, which is already shifted past the header. Any exception during
     * binding is caught and printed, and the row keeps whatever state it had reached by then.
     */
    private fun onBindLectureViewHolder(lectureViewHolder:LectureViewHolder, i:Int, payloads:List<Any?>) {
        Debug.logD("[RecyclerLectureAdapter] onBindViewHolder(position:$i)")
        try {
            val lecture: Model2LectureWithProgress.Lecture = mLectureArray[i]
            //to hide or show book button
            if (mBizInfoFileDomain.length > 0 && (mLectureArray[i].main_book_filename != null && mLectureArray[i].main_book_filename.length > 0 || mLectureArray[i].sub_book_filename != null && mLectureArray[i].sub_book_filename.length > 0)) {
                lectureViewHolder.linearLayoutBook.visibility = View.VISIBLE

                //book download button clicked
                lectureViewHolder.imageViewBook.setOnClickListener(View.OnClickListener {
                    try {
                        var mainBookUrl: String? = null
                        if (lecture.main_book_filename != null) {
                            mainBookUrl = if (lecture.main_book_filename != null && (lecture.main_book_filename.startsWith("http://") || lecture.main_book_filename.startsWith("https://"))) {
                                lecture.main_book_filename
                            } else {
                                mBizInfoFileDomain + lecture.main_book_filename
                            }
                        }
                        var subBookUrl: String? = null
                        if (lecture.sub_book_filename != null) {
                            subBookUrl = if (lecture.sub_book_filename != null && (lecture.sub_book_filename.startsWith("http://") || lecture.sub_book_filename.startsWith("https://"))) {
                                lecture.sub_book_filename
                            } else {
                                mBizInfoFileDomain + lecture.sub_book_filename
                            }
                        }
                        // When both URLs are set, the user picks one from a dialog; when only one
                        // is set, it opens directly.
                        processBookUrl(mainBookUrl, subBookUrl)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            } else {
                lectureViewHolder.linearLayoutBook.visibility = View.GONE
            }


            //To check whether present lecture is available or not
            if (lecture.lecture_open_yn == "Y") {
                // Only a lecture_open_yn of exactly "Y" shows the row. Every other value takes the
                // else branch, which hides the row's parts and returns before any click listener
                // is set.
                lectureViewHolder.linearLayoutItem.visibility = View.VISIBLE
                lectureViewHolder.viewDivider.visibility = View.VISIBLE
                lectureViewHolder.imageViewDownload.visibility = View.VISIBLE
                lectureViewHolder.textViewLecture.text = Html.fromHtml(PlayHelper.makeLectureFullName(lecture.lecture_table, lecture.lecture_name))
                // The recent marker and the download info start hidden on each bind because
                // holders are recycled. Later branches turn them back on only when they apply.
                lectureViewHolder.relativeLayoutRecent.visibility = View.GONE
                lectureViewHolder.linearLayoutDownloadInfo.visibility = View.GONE
                var playTime = ""
                var mediaContentKey = ""
                try {
                    // An empty videoList, or a failure inside makeMediaContentKey, is swallowed
                    // and leaves the key empty. An empty key marks the lecture as not playable.
                    mediaContentKey = PlayHelper.makeMediaContentKey(lecture.videoList[0].video_contents_key, mCourseItem.contentsUseId, lecture.lecture_id)
                } catch (e: Exception) {
                }
                // With no key, the row and its download button are disabled and greyed. A positive
                // lecture_open_time is shown as a dash-separated date followed by the
                // upcoming-upload text; otherwise the play-time line is made invisible but still
                // keeps its space.
                if (mediaContentKey.isEmpty()) {
                    lectureViewHolder.linearLayoutItem.isEnabled = false
                    lectureViewHolder.imageViewDownload.isEnabled = false
                    lectureViewHolder.textViewLecture.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_disabled))
                    lectureViewHolder.textViewPlayTime.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_disabled))
                    if (lecture.lecture_open_time > 0) {
                        lectureViewHolder.textViewPlayTime.visibility = View.VISIBLE
                        lectureViewHolder.textViewPlayTime.text = Utils.getDateStringWithDash(lecture.lecture_open_time) + " " + mContext.getString(R.string.willing_to_upload)
                    } else {
                        lectureViewHolder.textViewPlayTime.visibility = View.INVISIBLE
                    }
                } else {
                    // A lecture with a key is re-enabled and reset to the normal icon and colors,
                    // which undoes any disabled state left on a recycled holder.
                    lectureViewHolder.linearLayoutItem.setEnabled(true)
                    lectureViewHolder.imageViewDownload.setEnabled(true)
                    lectureViewHolder.imageViewDownload.setImageResource(R.drawable.lecture_btn_download)
                    lectureViewHolder.textViewLecture.setTextColor(mContext.resources.getColor(R.color.lecture_item_text))
                    lectureViewHolder.textViewPlayTime.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_sub))
                    lectureViewHolder.textViewPlayTime.visibility = View.VISIBLE
                    // The line starts with the running minutes of the first video. Progress, play
                    // ratio and last study time are appended after it, each separated by " | ".
                    playTime = mContext.getString(R.string.minutes, lecture.videoList[0].running_time_minute.toString())
                    try {
                        // view_progress is multiplied by 10 and clamped to 0..100. A value of 7
                        // gives 70%; 12 gives 120, which is clamped to 100 and shown as completed;
                        // a negative value shows 0%.
                        var playProgress = lecture.view_progress.toInt() * 10
                        if (playProgress < 0) playProgress = 0 else if (playProgress > 100) playProgress = 100

                        if (playProgress >= 100) {
                            playTime += " | " + mContext.getString(R.string.progress_completed)
                        } else {
                            playTime += " | $playProgress%"
                        }
                        // A positive calculated_play_ratio is appended with a fixed suffix; zero
                        // or less adds nothing.
                        val calculated_play_ratio = lecture.calculated_play_ratio
                        if (calculated_play_ratio > 0) {
                            playTime += " | " + calculated_play_ratio + "\uBC30\uC218"
                        }
                        // last_study_time is multiplied by 1000 before formatting, and zero or
                        // less shows the not-yet-studied text instead. An exception anywhere in
                        // this block keeps whatever text was built up to that point.
                        val lastStudyTime = lecture.last_study_time
                        playTime += if (lastStudyTime > 0) {
                            " | " + Utils.getLastPlayTimeString(mContext, lastStudyTime * 1000)
                        } else {
                            " | " + mContext.getString(R.string.before_study)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    lectureViewHolder.textViewPlayTime.text = playTime

                    //download state in the current storage
                    var downloadItem: DownloadItem? = mDBMgr.selectDownloadItem(mediaContentKey, mDownloadStorage)
                    if (downloadItem != null) {
                        val downloadStatus = downloadItem.downloadStatus
                        lectureViewHolder.linearLayoutDownloadInfo.visibility = View.VISIBLE
                        // Statuses 0, 1 and 3 set text only. Status 2 shows the downloaded quality
                        // and switches the icon to the downloaded one. Any other status sets no
                        // text.
                        when (downloadStatus) {
                            0 -> lectureViewHolder.textViewDownloadInfo.text = mContext.getString(R.string.lecture_item_download_status_queuing)
                            1 -> {
                                // The percent is read from DownloadService at bind time. The
                                // payload passed by refreshDownloadingItem is not read here; it
                                // only triggers this rebind.
                                val percent = DownloadService.getCurrentDownloadPercent();
                                lectureViewHolder.textViewDownloadInfo.text = mContext.getString(R.string.lecture_item_download_status_downloading_percent, percent)
                            }
                            2 -> {
                                val downloadQuality = getQualityString(mContext, downloadItem.quality)
                                lectureViewHolder.textViewDownloadInfo.text = downloadQuality
                                lectureViewHolder.imageViewDownload.setImageResource(R.drawable.lecture_btn_downloaded)
                            }
                            3 -> lectureViewHolder.textViewDownloadInfo.text = mContext.getString(R.string.lecture_item_download_status_paused)
                            else -> {
                            }
                        }
                    } else {
                        // Without a record in the current storage, only a status 2 record in the
                        // other storage is shown, labelled with the memory that holds it. Records
                        // in any other status there are ignored.
                        downloadItem = mDBMgr.selectDownloadItem(mediaContentKey, mOtherDownloadStorage)
                        if (downloadItem != null) {
                            val downloadStatus = downloadItem.downloadStatus
                            if (downloadStatus == 2) {
                                lectureViewHolder.linearLayoutDownloadInfo.visibility = View.VISIBLE

                                val downloadQuality = getQualityString(mContext, downloadItem.quality)
                                // An mOtherDownloadStorage of 0 picks the internal memory label
                                // and 1 picks the external one, matching how init chooses
                                // mDownloadStorage.
                                if (mOtherDownloadStorage == 0) {
                                    lectureViewHolder.textViewDownloadInfo.text = downloadQuality + " " + mContext.getString(R.string.lecture_item_download_status_downloaded_internal_memory)
                                } else {
                                    lectureViewHolder.textViewDownloadInfo.text = downloadQuality + " " + mContext.getString(R.string.lecture_item_download_status_downloaded_external_memory)
                                }

                                // In selection mode, a lecture saved only in the other storage is
                                // disabled and greyed so it cannot be toggled. Outside selection
                                // mode it stays enabled and playable.
                                if (mIsSelectedMode) {
                                    lectureViewHolder.linearLayoutItem.isEnabled = false
                                    lectureViewHolder.imageViewDownload.isEnabled = false
                                    lectureViewHolder.textViewLecture.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_disabled))
                                    lectureViewHolder.textViewPlayTime.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_disabled))
                                } else {
                                    lectureViewHolder.linearLayoutItem.isEnabled = true
                                    lectureViewHolder.imageViewDownload.isEnabled = true
                                    lectureViewHolder.textViewLecture.setTextColor(mContext.resources.getColor(R.color.lecture_item_text))
                                    lectureViewHolder.textViewPlayTime.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_sub))
                                }
                            }
                        }
                    }

                    //Highlight the most recently played lecture.
                    if (mLastLecturePosition == i) {
                        // Compared against the lecture index i, not the adapter position. The
                        // highlight color replaces whatever text color was set above.
                        lectureViewHolder.relativeLayoutRecent.visibility = View.VISIBLE
                        lectureViewHolder.textViewLecture.setTextColor(mContext.resources.getColor(R.color.lecture_item_text_latest))
                    }
                }

                //Set selected status
                lectureViewHolder.linearLayoutItem.isSelected = if (mIsSelectedMode) mSelectedArrayList[i] else mIsSelectedMode

                //if e-BK type then the book button is hidden
                if (mCourseItem.courseType == "e-BK") {
                    // For e-BK courses the row is forced enabled with normal text and no book
                    // button, even when it had no media key and was disabled above.
                    lectureViewHolder.linearLayoutItem.isEnabled = true
                    lectureViewHolder.linearLayoutBook.visibility = View.GONE
                    lectureViewHolder.textViewLecture.setTextColor(mContext.resources.getColor(R.color.lecture_item_text))
                }
            } else {
                // Lectures that are not open hide the row, the book button, the download button
                // and the divider, then return without setting click listeners.
                lectureViewHolder.linearLayoutItem.visibility = View.GONE
                lectureViewHolder.linearLayoutBook.visibility = View.GONE
                lectureViewHolder.imageViewDownload.visibility = View.GONE
                lectureViewHolder.viewDivider.visibility = View.GONE
                return
            }
            Debug.logD("[RecyclerLectureAdapter] linearLayoutItem false (position:$i)")

            //<강의목록>
            //영상 스트리밍 재생
            lectureViewHolder.linearLayoutItem.setOnClickListener(View.OnClickListener {
                // Listeners capture i at bind time. Every notifyDataSetChanged rebinds the rows,
                // including the one setData triggers through deselectAll, so the captured index is
                // refreshed whenever the list changes.
                Debug.logD("[RecyclerLectureAdapter] onClick(position:$i)")
                // Disabled rows do not deliver clicks, so only enabled rows toggle here. The count
                // sent to the fragment is recomputed from the whole array.
                if (mIsSelectedMode) {
                    mSelectedArrayList[i] = !mSelectedArrayList[i]
                    lectureViewHolder.linearLayoutItem.isSelected = mSelectedArrayList[i]
                    updateSelectedCount()
                } else {
                    //e-BK lectures are handed to the fragment
                    if (mCourseItem.courseType == "e-BK") {
                        ebookLogging(lecture)
                    } else {
                        lectureClicked(i)
                    }
                }
            })

            //<강의목록>
            //다운로드 실행
            lectureViewHolder.imageViewDownload.setOnClickListener { downloadClicked(i) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a chooser dialog with a main book entry and a sub book entry when both URLs are set;
     * each entry dismisses the dialog before opening its URL. With only one URL it opens that one
     * directly, and with neither nothing happens. The Activity cast requires mContext to be an
     * Activity; otherwise the exception is caught and printed.
     */
    private fun processBookUrl(mainBookUrl:String?, subBookUrl:String?) {
        try {
            if (mainBookUrl != null && subBookUrl != null) {
                val dlgLecturePDFSelection: AlertDialog
                val dlgView = (mContext as Activity).layoutInflater.inflate(R.layout.dialog_lecture_book_selection, null)
                val dlogLecturePDFSelectionBuilder = AlertDialog.Builder(mContext).setView(dlgView)
                dlgLecturePDFSelection = dlogLecturePDFSelectionBuilder.create()
                dlgLecturePDFSelection.setCanceledOnTouchOutside(true)
                val textViewMainBook = dlgView.findViewById<View>(R.id.textview_lecture_main_book) as TextView
                val textViewSubBook = dlgView.findViewById<View>(R.id.textview_lecture_sub_book) as TextView
                textViewMainBook.setOnClickListener {
                    dlgLecturePDFSelection.dismiss()
                    openBookUrl(mainBookUrl)
                }
                textViewSubBook.setOnClickListener {
                    dlgLecturePDFSelection.dismiss()
                    openBookUrl(subBookUrl)
                }
                dlgLecturePDFSelection.show()
            } else {
                if (mainBookUrl != null) {
                    openBookUrl(mainBookUrl)
                } else if (subBookUrl != null) {
                    openBookUrl(subBookUrl)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On a mobile connection with the 3G/LTE notice preference on (default true), the book opens
     * only after the user confirms the alert. Otherwise it opens at once.
     */
    private fun openBookUrl(bookUrl:String) {
        try {
            if (NetworkUtils.isConnectedToMobile(mContext) && SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_3G_LTE_POPUP_NOTI", true)) {
                val title = mContext.getString(R.string.settings_3g_lte_noti_title)
                val message = mContext.getString(R.string.settings_3g_lte_noti_message_download_book)
                AlertDialogHelper.simpleAlertShow(mContext as Activity, title, message, DialogInterface.OnClickListener { _,_ -> doOpenBookUrl(bookUrl) }, true)
            } else {
                doOpenBookUrl(bookUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A URL ending in .pdf, compared case-insensitively, is appended to an online document viewer
     * URL and sent as text/html; any other URL is opened directly with ACTION_VIEW. If starting
     * the activity throws, for example when no app can handle the intent, a no-browser popup is
     * shown when mContext is an Activity.
     */
    private fun doOpenBookUrl(bookUrl:String) {
        try {
            val isPdf = bookUrl.lowercase(Locale.getDefault()).endsWith(".pdf")
            if (!isPdf) {
                val browser = Intent(Intent.ACTION_VIEW)
                browser.data = Uri.parse(bookUrl)
                mContext.startActivity(browser)
            } else {
                val browser = Intent(Intent.ACTION_VIEW)
                browser.setDataAndType(Uri.parse("https://docs.google.com/viewer?url=$bookUrl"), "text/html")
                mContext.startActivity(browser)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (mContext is Activity) {
                AlertDialogHelper.openNoBrowserPopUp(mContext)
            }
        }
    }

    /**
     * Only logs the main book filename and passes the lecture on to LectureFragment.ebookLogging.
     */
    private fun ebookLogging(lecture:Model2LectureWithProgress.Lecture) {
        Debug.logD("[RecyclerLectureAdapter] doOpenPDFUrl(lecture:" + lecture.main_book_filename + ")")
        mLectureFragment.ebookLogging(lecture)
    }

    //<강의목록>
    //영상 스트리밍 재생
    fun lectureClicked(lectureIndex:Int) {
        // Builds the LectureItem for the lecture at this index and streams it. The media key is
        // taken from that item so streaming uses the same key that the item carries.
        val lectureItem = createLectureItem(mCourseItem, mLectureArray[lectureIndex])
        val mediaContentKey = lectureItem.mediaContentKey
        Debug.logD("[RecyclerLectureAdapter] lectureClicked(mediaContentKey:$mediaContentKey)")

        //3G/LTE
        playStreaming(mediaContentKey, lectureIndex, lectureItem)
    }

    //<강의목록>
    //다운로드 실행
    fun downloadClicked(lectureIndex:Int) {
        // Decides between downloading, re-downloading at a new quality, playing the saved copy, or
        // only warning the user, based on the records found in both storages.
        val lectureItem = createLectureItem(mCourseItem, mLectureArray[lectureIndex])
        val mediaContentKey = lectureItem.mediaContentKey
        Debug.logD("[RecyclerLectureAdapter] downloadClicked(mediaContentKey:$mediaContentKey)")

        var downloadItem = mDBMgr.selectDownloadItem(mediaContentKey, mDownloadStorage)
        if (downloadItem != null) {
            // The preferred download quality (default 1) is compared with the quality already
            // saved in the current storage.
            val selectedDownloadQuality = SharedPreferenceHelper.loadInt(mContext, "PREF_SETTING_VIDEO_QUALITY", 1)
            val currentQuality = selectedDownloadQuality
            // On a quality mismatch, the dialog's confirm action re-downloads the lecture at the
            // preferred quality. The second listener plays the saved copy instead, but only when
            // its status is 2.
            if (currentQuality != downloadItem.quality) {
                //다운로드된 화질이 다를경우 => 추가/변경 선택 다이얼로그 표시
                val msg_current_downlod = mContext.getString(R.string.overwrite_noti_message_2_1, getQualityString(mContext, downloadItem.quality))
                val msg_new_downlod = mContext.getString(R.string.overwrite_noti_message_2_2, getQualityString(mContext, currentQuality))
                AlertDialogHelper.simpleAlertShow(
                        mContext as Activity,
                        mContext.getString(R.string.overwrite_noti_title),
                        msg_current_downlod + msg_new_downlod,
                        DialogInterface.OnClickListener { dialog,which ->
                            //추가/변경 하기
                            val lectureItemList = ArrayList<LectureItem?>()
                            // A single-item list at index 0, the same form the normal download
                            // path at the end uses.
                            lectureItemList.add(lectureItem)
                            download(mContext, mLectureFragment, lectureItemList, 0, null)
                        }
                ) { _, _ ->
                    //추가/변경 취소
                    if (downloadItem!!.downloadStatus == 2) {
                        //재생하기
                        playDownloadedItem(downloadItem!!, lectureIndex, lectureItem)
                    }
                }
                // Returning here means the download at the end of the method runs only if the user
                // confirms the dialog.
                return
            } else {
                // When the quality matches, status 2 only shows a toast. A record in any other
                // status is downloaded again through the call at the end, unless the service is
                // already downloading.
                if (downloadItem.downloadStatus == 2) {
                    Utils.toast(mContext, mContext.getString(R.string.already_downloaded_file))
                    return
                } else {
                    if (DownloadService.isDownloading()) {
                        Utils.toast(mContext, mContext.getString(R.string.downloading_file))
                        return
                    }
                }
            }
        } else {
            // isExternalStorage ? 0 : 1 gives the same code as mOtherDownloadStorage. A record
            // there, in any status, blocks the download with an alert instead of saving a second
            // copy.
            val isExternalStorage = mDownloadStorage == 1
            downloadItem = mDBMgr.selectDownloadItem(mediaContentKey, if (isExternalStorage) 0 else 1)
            if (downloadItem != null) {
                AlertDialogHelper.simpleAlertShow(
                        mContext as Activity,
                        mContext.getString(R.string.storage_exists_in_the_other_storage_title),
                        mContext.getString(R.string.storage_exists_in_the_other_storage_msg),
                        null
                )
                return
            }
        }

        //다운로드하기
        val arrayList = ArrayList<LectureItem?>()
        // Reached for lectures with no record in either storage, or with a same-quality record
        // that is not status 2 while the service is idle.
        arrayList.add(lectureItem)
        download(mContext, mLectureFragment, arrayList, 0, null)
    }

    /**
     * Plays from the stored record's own lecture data rather than from the tapped row; an empty or
     * null stored key only logs an error. On success it moves the highlight, saves this lecture as
     * the course's last lecture, and inserts a LatestPlayItem built mostly from the stored record,
     * including its quality and storage.
     */
    private fun playDownloadedItem(downloadItem:DownloadItem, lectureIndex:Int, lectureItem:LectureItem) {
        val mediaContentKey = downloadItem.lectureItem.mediaContentKey
        if (mediaContentKey != null && mediaContentKey.length > 0) {
            PlayHelper.bratetixPlayDownload(mContext as Activity, Player.shared, mediaContentKey, downloadItem.lectureItem.lectureFullName, false)
            refreshLastLecture(lectureIndex)
            mDBMgr.insertLastLecture(lectureItem.courseItem.productId, lectureItem.courseItem.courseId, lectureItem.lectureId)
            mDBMgr.insertLatestPlayItem(LatestPlayItem(
                    true,
                    downloadItem.lectureItem.mediaContentKey, null, downloadItem.lectureItem.courseItem.contentsUseId, downloadItem.lectureItem.lectureId, downloadItem.lectureItem.videoId, downloadItem.quality, null,
                    downloadItem.lectureItem.courseItem.contentOwnId, downloadItem.lectureItem.courseItem.saleInfoTypeCode, downloadItem.lectureItem.courseItem.startDate, downloadItem.lectureItem.courseItem.endDate, downloadItem.lectureItem.courseItem.bizCode,
                    null, null, downloadItem.lectureItem.courseItem.userId, null, downloadItem.lectureItem.lectureFullName,
                    downloadItem.lectureItem.courseItem.productId, downloadItem.lectureItem.courseItem.courseId, downloadItem.lectureItem.courseItem.productName, downloadItem.lectureItem.courseItem.courseName, downloadItem.lectureItem.courseItem.teacherName,
                    downloadItem.lectureItem.courseItem.courseThumbnailUrl, downloadItem.lectureItem.courseItem.iconUrl, downloadItem.lectureItem.courseItem.serviceName, downloadItem.lectureItem.courseItem.saleInfoType,
                    downloadItem.lectureItem.playTime, downloadItem.lectureItem.courseItem.useCreatedTime, downloadItem.lectureItem.lectureOrder, downloadItem.storage
            ))
        } else {
            Debug.logD("[RecyclerLectureAdapter] playDownload(mediaContentKey:$mediaContentKey) => ERROR")
        }
    }

    /**
     * Builds a DownloadServiceItem with the fragment's current quality rather than the download
     * quality preference, then asks PlayCheckerHelper for a media token to play. The callback
     * passes back a position that refreshLastLecture uses as the highlighted lecture index. On a
     * mobile connection with the notice preference on, this happens only after the user confirms.
     */
    private fun playStreaming(mediaContentKey:String, lectureIndex:Int, lectureItem:LectureItem) {
        if (NetworkUtils.isConnectedToMobile(mContext) && SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_3G_LTE_POPUP_NOTI", true)) {
            val title = mContext.getString(R.string.settings_3g_lte_noti_title)
            val message = mContext.getString(R.string.settings_3g_lte_noti_message_streaming)
            AlertDialogHelper.simpleAlertShow(mContext as Activity, title, message, DialogInterface.OnClickListener { _,_ ->
                val currentQuality = mLectureFragment.currentQuality
                val downloadServiceItem = DownloadServiceItem(mediaContentKey, lectureItem.courseItem.contentsUseId, lectureItem.lectureId, lectureItem.videoId, currentQuality, null, lectureItem.courseItem.contentOwnId, lectureItem.courseItem.saleInfoTypeCode, lectureItem.courseItem.startDate, lectureItem.courseItem.endDate, lectureItem.courseItem.bizCode)
                PlayCheckerHelper.requestGetMediaTokenToPlay(mContext, false, downloadServiceItem, lectureItem, null, null, lectureIndex, { position -> refreshLastLecture(position) }, null)
            }, true)
        } else {
            val currentQuality = mLectureFragment.currentQuality
            val downloadServiceItem = DownloadServiceItem(mediaContentKey, lectureItem.courseItem.contentsUseId, lectureItem.lectureId, lectureItem.videoId, currentQuality, null, lectureItem.courseItem.contentOwnId, lectureItem.courseItem.saleInfoTypeCode, lectureItem.courseItem.startDate, lectureItem.courseItem.endDate, lectureItem.courseItem.bizCode)
            PlayCheckerHelper.requestGetMediaTokenToPlay(mContext, false, downloadServiceItem, lectureItem, null, null, lectureIndex, { position -> refreshLastLecture(position) }, null)
        }
    }

    /**
     * Sends the fragment the number of selected rows and whether that number covers every
     * selectable row.
     */
    private fun updateSelectedCount() {
        val selectedCount = selectedCount
        mLectureFragment.updateSelectedCount(selectedCount, isSelectedAllStatus(selectedCount))
    }

    /**
     * Counts the true flags across the whole selection array.
     */
    private val selectedCount: Int
        private get() {
            var count = 0
            for (b in mSelectedArrayList) {
                if (b) count++
            }
            return count
        }

    /**
     * True only when at least one row is selected and the count equals selectableTotalCount, so it
     * stays false when no lecture is selectable.
     */
    private fun isSelectedAllStatus(selectedCount:Int):Boolean {
        return selectedCount > 0 && selectedCount == selectableTotalCount
    }

    /**
     * Rebinds every row so that both the old highlighted row and the new one update.
     */
    private fun refreshLastLecture(lectureIndex:Int) {
        mLastLecturePosition = lectureIndex
        notifyDataSetChanged()
    }

    /**
     * Replaces the response and the lecture array, then resizes the selection array and clears it.
     * mLastLecturePosition is left unchanged.
     */
    fun setData(response: Model2LectureWithProgress) {
        this.response = response
        mLectureArray = response.result.data.lectureList
        Debug.logD("mLectureArray : " + mLectureArray.size)
        initSelectedArray()
    }

    /**
     * Creates a new all-false array with one flag per lecture; deselectAll then rebinds the rows
     * and reports a count of zero.
     */
    private fun initSelectedArray() {
        mSelectedArrayList = BooleanArray(mLectureArray.size)
        deselectAll()
    }

    /**
     * Looks up the stored last lecture id for this product and course, then finds its index by
     * lecture_id. With no stored id, or no matching lecture, the position stays -1. Only a match
     * scrolls the fragment, using the lecture index. This method does not rebind rows itself.
     */
    fun loadLastLecture(productId:Int, courseId:Int) {
        var position = -1
        mLastLecturePosition = -1
        val last_lecture_lecture_id = mDBMgr.selectLastLecture(productId, courseId)
        if (last_lecture_lecture_id != null) {
            for (i in mLectureArray.indices) {
                if (mLectureArray[i].lecture_id == last_lecture_lecture_id) {
                    position = i
                    break
                }
            }
            mLastLecturePosition = position
            if (position >= 0) {
                mLectureFragment.setPosition(position)
            }
        }
    }

    /**
     * One extra row for the header, so an empty lecture list still yields a count of 1.
     */
    override fun getItemCount(): Int {
        return mLectureArray.size + 1
    }

    /**
     * Counts the lectures that produce a non-empty media key, the same test that binding uses to
     * enable a row.
     */
    fun getShowingTotalCount():Int {
        var count = 0
        for (lecture in mLectureArray) {
            // A null videoList passes a null content key to makeMediaContentKey. An empty list
            // gives no key, so the lecture is not counted.
            val mediaContentKey = try {
                PlayHelper.makeMediaContentKey(lecture.videoList?.let { it[0].video_contents_key ?: "" }, mCourseItem.contentsUseId, lecture.lecture_id)
            } catch (e: Exception) {
                ""
            }
            if (mediaContentKey != null && mediaContentKey.length > 0) count++
        }
        return count
    }

    /**
     * A lecture counts as selectable when it has a non-empty key and no record in the other
     * storage, whatever is saved in the current one. isSelectedAllStatus compares the selected
     * count against this total.
     */
    val selectableTotalCount:Int
        get() {
            var count = 0
            for (lecture in mLectureArray) {
                val mediaContentKey = try {
                    PlayHelper.makeMediaContentKey(lecture.videoList?.let { it[0].video_contents_key ?: "" }, mCourseItem.contentsUseId, lecture.lecture_id)
                } catch (e: Exception) {
                    ""
                }
                var isSelectable = mediaContentKey != null && mediaContentKey.length != 0
                if (isSelectable) {
                    val item = mDBMgr.selectDownloadItem(mediaContentKey, mDownloadStorage)
                    var item_other = mDBMgr.selectDownloadItem(mediaContentKey, mOtherDownloadStorage)
                    if (item_other != null) isSelectable = false
                }
                if (isSelectable) count++
            }
            return count
        }

    // <강의목록>
    // 전체선택/전체해제
    // [전체선택] 재생 가능한 강의 전체를 선택합니다.
    fun selectAll() {
        // A lecture with a key is selected unless it is saved only in the other storage; a lecture
        // without a key is cleared. For example, lectures with no record, a record in the current
        // storage only, and a record in the other storage only end up true, true and false.
        var i = 0
        while (i < mSelectedArrayList.size) {
            var mediaContentKey = ""
            try {
                mediaContentKey = PlayHelper.makeMediaContentKey(mLectureArray[i].videoList[0].video_contents_key, mCourseItem.contentsUseId, mLectureArray[i].lecture_id)
            } catch (e: Exception) {
            }
            if (mediaContentKey.length > 0) {
                var item = mDBMgr.selectDownloadItem(mediaContentKey, mDownloadStorage)
                var item_other = mDBMgr.selectDownloadItem(mediaContentKey, mOtherDownloadStorage)
                if (item == null && item_other != null) {
                    mSelectedArrayList[i] = false
                } else {
                    mSelectedArrayList[i] = true
                }
            } else {
                mSelectedArrayList[i] = false
            }
            i++
        }

        notifyDataSetChanged()
        updateSelectedCount()
    }

    // <강의목록>
    // 전체선택/전체해제
    // [전체해제] 전체해제합니다.
    fun deselectAll() {
        // Clears every flag and reports a count of zero to the fragment.
        for (i in mSelectedArrayList.indices) mSelectedArrayList[i] = false
        notifyDataSetChanged()
        updateSelectedCount()
    }

    // <강의목록>
    // 전체선택/전체해제
    fun setSelectedMode(isSelectedMode: Boolean) {
        // Entering or leaving selection mode always starts from an empty selection.
        mIsSelectedMode = isSelectedMode
        deselectAll()
        notifyDataSetChanged()
    }

    // <강의목록>
    // 전체선택/전체해제
    fun downloadButtonClicked() {
        // Collects the selected lectures in index order. It also counts how many of them already
        // exist in the current storage at a quality other than the preferred one (default 1).
        // Nothing happens when no lecture is selected.
        val downloadList = ArrayList<LectureItem?>()
        val currentQuality = SharedPreferenceHelper.loadInt(mContext, "PREF_SETTING_VIDEO_QUALITY", 1)
        var requireQualityUpdateCount = 0
        for (i in mLectureArray.indices) {
            if (mSelectedArrayList[i]) {
                downloadList.add(createLectureItem(mCourseItem, mLectureArray[i]))

                //다운로드 품질이 상이한 경우에 알림
                val mediaContentKey = try {
                    PlayHelper.makeMediaContentKey(mLectureArray[i].videoList[0].video_contents_key, mCourseItem.contentsUseId, mLectureArray[i].lecture_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val downloadItem = mDBMgr.selectDownloadItem(mediaContentKey, mDownloadStorage)
                if (downloadItem != null) {
                    if (downloadItem.quality != currentQuality) {
                        ++requireQualityUpdateCount
                    }
                }
            }
        }
        if (downloadList.size > 0) {
            // Any quality mismatch asks for confirmation, showing the mismatch count and the new
            // quality. On confirm, or at once when there is no mismatch, the whole list is
            // downloaded and the fragment toggles selection mode off.
            if (requireQualityUpdateCount > 0) {
                val msg_title = mContext.getString(R.string.overwrite_noti_title)
                val msg_selected_item_size = mContext.getString(R.string.overwrite_noti_message_1_1, requireQualityUpdateCount)
                val msg_selected_item_download = mContext.getString(R.string.overwrite_noti_message_1_2, getQualityString(mContext, currentQuality))
                AlertDialogHelper.simpleAlertShow(
                        mContext as Activity,
                        msg_title,
                        msg_selected_item_size + msg_selected_item_download,
                        DialogInterface.OnClickListener { dialog,which ->
                            //추가/변경 하기
                            download(mContext, mLectureFragment, downloadList, 0, null)

                            //전체선택 모드 끄기
                            mLectureFragment.toggleSelectedMode()
                        },
                        true
                )
            } else {
                download(mContext, mLectureFragment, downloadList, 0, null)

                //전체선택 모드 끄기
                mLectureFragment.toggleSelectedMode()
            }
        }
    }

    /**
     * Finds the first lecture whose key equals the given key and rebinds only that row. A non-null
     * percent is sent as a payload and a null one as a plain change; when no lecture matches,
     * nothing happens.
     */
    fun refreshDownloadingItem(downloadingItemMediaContentKey:String, percent:Int?) {
        try {
            for (i in mLectureArray.indices) {
                val mediaContentKey = try {
                    PlayHelper.makeMediaContentKey(mLectureArray[i].videoList[0].video_contents_key, mCourseItem.contentsUseId, mLectureArray[i].lecture_id)
                } catch (e: Exception) {
                    ""
                }
                if (mediaContentKey.length > 0 && downloadingItemMediaContentKey == mediaContentKey) {
                    // adapter position is offset by the header row
                    if (percent != null) {
                        Debug.logD("[RecyclerLectureAdapter] refreshDownloadingItem(position:$i, percent:$percent)")
                        notifyItemChanged(i + 1, percent)
                    } else {
                        Debug.logD("[RecyclerLectureAdapter] refreshDownloadingItem(position:$i)")
                        notifyItemChanged(i + 1)
                    }
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Position 0 is the header and every positive position is a lecture row; only a negative
     * position maps to TYPE_INVALID.
     */
    override fun getItemViewType(position:Int): Int {
        val viewType:Int
        viewType = when (position) {
            0 -> TYPE_ALL_BOOKS_DOWNLOAD_HEADER
            1 -> TYPE_LECTURE_ITEM
            else -> if (position > 0) {
                TYPE_LECTURE_ITEM
            } else TYPE_INVALID
        }
        return viewType
    }

    /**
     * Packs the course, lecture id, display name, media key, first video id and running time into
     * a LectureItem. A failure while making the key gives an empty key. The lecture still needs at
     * least one entry in videoList, because the video id and the running time read videoList[0]
     * directly.
     */
    private fun createLectureItem(courseItem: CourseItem, lecture: Model2LectureWithProgress.Lecture):LectureItem {
        val lectureFullName = PlayHelper.makeLectureFullName(lecture.lecture_table, lecture.lecture_name)
        val mediaContentKey = try {
            PlayHelper.makeMediaContentKey(lecture.videoList[0].video_contents_key, mCourseItem.contentsUseId, lecture.lecture_id)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return LectureItem(
                courseItem,
                lecture.lecture_id,
                lectureFullName,
                mediaContentKey,
                lecture.videoList[0].video_id,
                getPlayTimeSec(lecture.videoList[0].running_time_minute, lecture.videoList[0].running_time_second),
                lecture.lecture_order
        )
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TYPE_INVALID = -1
        private const val TYPE_ALL_BOOKS_DOWNLOAD_HEADER = 0
        private const val TYPE_LECTURE_ITEM = 1

        /**
         * Maps quality codes 0, 1 and 2 to their label strings; any other code gives an empty
         * string.
         */
        @JvmStatic
        fun getQualityString(context: Context, quality: Int): String {
            return when (quality) {
                0 -> context.getString(R.string.quality_low)
                1 -> context.getString(R.string.quality_medium)
                2 -> context.getString(R.string.quality_high)
                else -> ""
            }
        }

        /**
         * Shared by single-row downloads and bulk downloads. The storage comes from Player.shared
         * rather than from the adapter's storage preference. On a mobile connection with the
         * notice preference on, DownloadMgr.startDownloadService is called only after the user
         * confirms, and the fragment's progress dialog appears only when that call returns true.
         * Any exception shows the no-play/no-download popup when the context is an Activity.
         */
        @JvmStatic
        fun download(
                context: Context,
                lectureFragment: LectureFragment?,
                lectureItemList: ArrayList<LectureItem?>?,
                position: Int,
                qualityList: ArrayList<Int?>?
        ) {
            try {
                val storage = Player.shared.bratetixStorage
                val mDBMgr = DBMgr.getInstance(context)
                if (NetworkUtils.isConnectedToMobile(context) &&
                        SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_3G_LTE_POPUP_NOTI", true)) {
                    val title = context.getString(R.string.settings_3g_lte_noti_title)
                    val message = context.getString(R.string.settings_3g_lte_noti_message_download)
                    AlertDialogHelper.simpleAlertShow(context as Activity?, title, message, DialogInterface.OnClickListener { _,_ ->
                        if (DownloadMgr.startDownloadService(context, storage, mDBMgr, lectureItemList, position, qualityList)) {
                            lectureFragment?.showProgressDialog()
                        }
                    }, true)
                } else {
                    if (DownloadMgr.startDownloadService(context, storage, mDBMgr, lectureItemList, position, qualityList)) {
                        lectureFragment?.showProgressDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (context is Activity) {
                    AlertDialogHelper.openNoPlayOrNoDownload(context)
                }
            }
        }

        /**
         * Converts minutes and seconds to total seconds, skipping any part that is zero or
         * negative: 3 and 25 give 205, and -1 and 30 give 30.
         */
        @JvmStatic
        fun getPlayTimeSec(running_time_minute:Int, running_time_second:Int):Int {
            var timeSec = 0
            if (running_time_minute > 0) {
                timeSec += running_time_minute * 60
            }
            if (running_time_second > 0) {
                timeSec += running_time_second
            }
            return timeSec
        }

    }

    /**
     * Reads the book domain from the fragment and creates the selection array. It then picks the
     * storage codes from the external memory preference (default false): on gives 1 for current
     * and 0 for other, off gives 0 and 1.
     */
    init {
        mBizInfoFileDomain = mLectureFragment.getBizInfoFileDomain()
        initSelectedArray()
        var useExtStorage: Boolean = false
        if (SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false)) {
            useExtStorage = true
        }
        mDownloadStorage = if (useExtStorage) 1 else 0
        mOtherDownloadStorage = if (mDownloadStorage == 1) 0 else 1
    }
}
