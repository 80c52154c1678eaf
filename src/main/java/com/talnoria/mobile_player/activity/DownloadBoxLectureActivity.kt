/*
 * Hosts the download-box screen on the shared navigation base, with a back-arrow toolbar that
 * closes the activity and four bottom navigation items. While the activity exists, it listens for
 * one refresh broadcast action. When that broadcast arrives, it asks the
 * DownloadBoxLectureFragment shown in flContent, if there is one, to refresh. The receiver is
 * registered at the end of onCreate and unregistered at the start of onDestroy, so refreshes are
 * delivered only between those two calls.
 */
package com.talnoria.mobile_player.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.download.box.DownloadBoxLectureFragment

class DownloadBoxLectureActivity : BaseNaviActivity() {
    // MARK:  Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseNaviBinding.invalidateAll()

        // Marks navigation item 22 as selected; the completion callback is empty, so nothing else
        // happens after the selection.
        baseNaviViewModel.selectNaviItem(22) {

        }

        val title = getString(R.string.fragment_title_download_box_course)
        // Calls the override below, which sets the navigation click to finish() after the base
        // setup.
        initToolbar(title, R.drawable.selector_back_button)

        baseNaviBinding.layoutNavi1.setOnClickListener(naviItem1ClickListener)
        baseNaviBinding.layoutNavi2.setOnClickListener(naviItem2ClickListener)
        baseNaviBinding.layoutNavi3.setOnClickListener(naviItem3ClickListener)
        baseNaviBinding.layoutNavi4.setOnClickListener(naviItem4ClickListener)

        // Pairs with unregisterReceiver in onDestroy rather than onPause/onResume, so a refresh
        // still reaches the fragment while the activity is stopped but not yet destroyed.
        registerReceiver()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy; if registration had failed earlier,
        // Context.unregisterReceiver throws IllegalArgumentException, which the helper catches and
        // only prints.
        unregisterReceiver()

        super.onDestroy()
    }

    // MARK:  init method
    override fun initToolbar(title: String, naviIconID: Int) {
        // The listener set afterwards replaces any navigation click the base method may have
        // installed.
        super.initToolbar(title, naviIconID)

        //네비게이션 아이콘 변경및, 리스너 생성
        baseNaviBinding.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    // MARK:  Private method
    private fun registerReceiver() {
        try {
            // The filter holds only the refresh action, so onReceive never sees any other action.
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH")

            // Resolves to the Context.registerReceiver(receiver, filter) overload, not to this
            // private no-argument method of the same name.
            registerReceiver(receiver, intentFilter)
        }
        catch (e: Exception) {
            // A failed registration is only printed; the screen keeps working but never gets
            // refresh broadcasts.
            e.printStackTrace()
        }
    }

    private fun unregisterReceiver() {
        try {
            unregisterReceiver(receiver)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // MARK:  Listener, Action
    private val naviItem1ClickListener = View.OnClickListener {
        // Item 1 returns to Main2Activity with index 0; items 2 and 4 pass 1 and 3.
        Main2Activity.returnToMain(this, 0)
    }
    private val naviItem2ClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 1)
    }
    private val naviItem3ClickListener = View.OnClickListener {
    }
    private val naviItem4ClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 3)
    }

    /**
     * A property initializer, so the receiver already exists when onCreate registers it, and the
     * same instance is later unregistered.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH" -> {
                    // Looks up whatever fragment currently fills flContent; the type check skips
                    // the refresh when it is absent or of another type.
                    val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.flContent)
                    if (fragment != null && fragment is DownloadBoxLectureFragment) {
                        fragment.refresh()
                    }
                }
            }
        }
    }
}
