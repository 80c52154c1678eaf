/*
 * Base activity for screens with a four-item bottom navigation bar, a toolbar and a floating
 * download button. onCreate binds the layout and view model, makes the button open the downloading
 * screen, and registers a receiver for the refresh broadcast. onDestroy unregisters that receiver.
 * The button's look is recomputed in updateDownloadFloatingActionButton on every resume and
 * whenever the refresh broadcast arrives. Subclasses supply the navigation item listeners and call
 * initToolbar after super.onCreate.
 */
package com.talnoria.mobile_player.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.talnoria.mobile_player.Debug
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.databinding.ActivityBaseNaviBinding
import com.talnoria.mobile_player.download.DBMgr
import com.talnoria.mobile_player.download.DownloadMgr
import com.talnoria.mobile_player.download.DownloadService
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import com.talnoria.mobile_player.viewmodel.BaseNaviViewModel
import com.veldaza.player.bratetix.Player

open class BaseNaviActivity : AppCompatActivity() {

    protected lateinit var baseNaviBinding: ActivityBaseNaviBinding
    protected lateinit var baseNaviViewModel: BaseNaviViewModel

    /* Override fun */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity transition animation (to clear that, set 0, 0)
        overridePendingTransition(0, 0)

        baseNaviBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_navi)
        baseNaviBinding.lifecycleOwner = this

        baseNaviViewModel = ViewModelProvider(this).get(BaseNaviViewModel::class.java)
        baseNaviBinding.baseNaviViewModel = baseNaviViewModel

        /** start code: set DownloadingActivity to FAB Menu */
        baseNaviBinding.layoutDownloadFAB.setOnClickListener(layoutDownloadFABClickListener)

        // Registered here and unregistered only in onDestroy, so the button keeps reacting to
        // refresh broadcasts even while the activity is not in the foreground.
        registerReceiver(downloadFloatingActionButtionReceiver,
                         IntentFilter("com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH"))
        /** end code: set DownloadingActivity to FAB Menu */
    }

    override fun onResume() {
        super.onResume()
        updateDownloadFloatingActionButton()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so the receiver, which updates views through
        // baseNaviBinding, stops firing once the activity is destroyed.
        unregisterReceiver(downloadFloatingActionButtionReceiver)
        super.onDestroy()
    }

    // activity transition animation (to clear that, set 0, 0)
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    open fun initToolbar(title: String) {
        baseNaviViewModel.liveTitle.value = title
        baseNaviViewModel.liveNavigationIconID.value = null

        this.title = title
        setSupportActionBar(baseNaviBinding.includeToolbar.toolbar)
    }

    open fun initToolbar(title: String, naviIconID: Int) {
        baseNaviViewModel.liveTitle.value = title
        baseNaviViewModel.liveNavigationIconID.value = naviIconID

        this.title = title
        setSupportActionBar(baseNaviBinding.includeToolbar.toolbar)
    }

    /**
     * Each setter replaces any listener already on that navigation item. Subclasses use them to
     * choose what items 1 to 4 do.
     */
    fun setNaviItem1ClickListener(listener: View.OnClickListener) {
        baseNaviBinding.layoutNavi1.setOnClickListener(listener)
    }

    fun setNaviItem2ClickListener(listener: View.OnClickListener) {
        baseNaviBinding.layoutNavi2.setOnClickListener(listener)
    }

    fun setNaviItem3ClickListener(listener: View.OnClickListener) {
        baseNaviBinding.layoutNavi3.setOnClickListener(listener)
    }

    fun setNaviItem4ClickListener(listener: View.OnClickListener) {
        baseNaviBinding.layoutNavi4.setOnClickListener(listener)
    }

    /**
     * Opens the downloading screen through DownloadMgr. This listener is attached to the download
     * button in onCreate.
     */
    val layoutDownloadFABClickListener: View.OnClickListener = View.OnClickListener {
        DownloadMgr.startDownloadingActivity(this)
    }

    private val downloadFloatingActionButtionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any exception thrown while updating the views is printed instead of being thrown out
            // of onReceive.
            try {
                if (intent.action == "com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH") {
                    Debug.logD("BROADCAST_INTENT_DO_REFRESH")
                    updateDownloadFloatingActionButton()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateDownloadFloatingActionButton() {
        Debug.logD("[BaseNaviActivity] updateFloatingActionButton()")

        // Without a shared Player there is no storage to count downloads from, so the button is
        // left as it is.
        if (Player.shared == null) {
            return
        }

        val token = SharedPreferenceHelper.loadString(this, "PREF_TOKEN", "")
        val downloadingCount = DownloadMgr.getDownloadingCount(this, Player.shared.bratetixStorage, DBMgr.getInstance(this))

        // The button is hidden when no token is saved or nothing is pending. For example, an empty
        // token with 3 downloads still hides it.
        if (token.isNullOrEmpty() || downloadingCount <= 0) {
            baseNaviBinding.layoutDownloadFAB.visibility = View.GONE
        } else {
            baseNaviBinding.layoutDownloadFAB.visibility = View.VISIBLE

            // Active downloads show an animated background and the count. Otherwise the
            // error-style background is shown with no count.
            if (DownloadService.isDownloading()) {
                baseNaviBinding.layoutDownloadFAB.setBackgroundResource(R.drawable.animation_downloading)

                // The cast assumes the resource just set inflates to an AnimationDrawable. Any
                // other drawable type would throw ClassCastException.
                val frameAnimation = baseNaviBinding.layoutDownloadFAB.background as AnimationDrawable
                if (!frameAnimation.isRunning) {
                    frameAnimation.start()
                }

                baseNaviBinding.textviewFab.visibility = View.VISIBLE
                baseNaviBinding.textviewFab.text = "$downloadingCount"
            } else {
                baseNaviBinding.layoutDownloadFAB.setBackgroundResource(R.drawable.selector_fab_error_button)
                baseNaviBinding.textviewFab.visibility = View.GONE
            }
        }
    }
}
