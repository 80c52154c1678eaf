/*
 * Screen for the download box course list, built on BaseNaviActivity. It passes 12 to
 * selectNaviItem and sets a back-arrow toolbar whose navigation click finishes the activity.
 * Navigation items 1, 2 and 4 call Main2Activity.returnToMain with 0, 1 and 3, while item 3 does
 * nothing. Its own receiver on the refresh broadcast refreshes the fragment in flContent when that
 * fragment is a DownloadBoxCourseFragment.
 */
package com.talnoria.mobile_player.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.download.box.DownloadBoxCourseFragment

class DownloadBoxCourseActivity : BaseNaviActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the binding to re-evaluate all its expressions after the base setup.
        baseNaviBinding.invalidateAll()

        baseNaviViewModel.selectNaviItem(12) {}
        val title = getString(R.string.fragment_title_download_box_course)
        initToolbar(title, R.drawable.selector_back_button)

        baseNaviBinding.layoutNavi1.setOnClickListener(naviItem1ClickListener)
        baseNaviBinding.layoutNavi2.setOnClickListener(naviItem2ClickListener)
        baseNaviBinding.layoutNavi3.setOnClickListener(naviItem3ClickListener)
        baseNaviBinding.layoutNavi4.setOnClickListener(naviItem4ClickListener)

        // This receiver is separate from the base class's download-button receiver, and both
        // listen for the same refresh action.
        registerReceiver()
    }

    override fun onDestroy() {
        unregisterReceiver()
        super.onDestroy()
    }

    override fun initToolbar(title: String, naviIconID: Int) {
        super.initToolbar(title, naviIconID)
        baseNaviBinding.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Errors during registration or unregistration are printed rather than thrown, so onCreate and
     * onDestroy still complete.
     */
    private fun registerReceiver() {
        try {
            val filter = IntentFilter()
            filter.addAction("com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH")
            registerReceiver(receiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterReceiver() {
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val naviItem1ClickListener: View.OnClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 0)
    }

    private val naviItem2ClickListener: View.OnClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 1)
    }

    private val naviItem3ClickListener: View.OnClickListener = View.OnClickListener {
        // 현재 액티비티
    }

    private val naviItem4ClickListener: View.OnClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 3)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH" -> {
                    val fragment = supportFragmentManager.findFragmentById(R.id.flContent)

                    // The type check skips the refresh when flContent is empty or holds a
                    // different fragment.
                    if (fragment != null && fragment is DownloadBoxCourseFragment) {
                        fragment.refresh()
                    }
                }
            }
        }
    }

}
