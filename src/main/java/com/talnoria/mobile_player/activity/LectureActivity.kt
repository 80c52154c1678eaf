/*
 * Hosts the lecture area on the shared navigation base. It marks navigation item 10 as selected,
 * shows a back-arrow toolbar that closes the activity, and wires four bottom navigation items. The
 * toolbar's Q&A button is made visible here and forwards each click to the LectureFragment in
 * flContent, when that is the fragment shown.
 */
package com.talnoria.mobile_player.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.lecture.LectureFragment

/**
 * MainActivity와 대응되는 강의 영역 Activity
 *
 * @see LectureFragment
 * @see BaseNaviActivity
 */
class LectureActivity: BaseNaviActivity() {
    // MARK: Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseNaviBinding.invalidateAll()

        // Passes 10 as the selected navigation item, with an empty completion callback.
        baseNaviViewModel.selectNaviItem(10) {

        }

        val title = getString(R.string.fragment_title_lecture)
        // Resolves to the override below, so the toolbar gets both the back behaviour and the Q&A
        // button.
        initToolbar(title, R.drawable.selector_back_button)

        baseNaviBinding.layoutNavi1.setOnClickListener(naviItem1ClickListener)
        baseNaviBinding.layoutNavi2.setOnClickListener(naviItem2ClickListener)
        baseNaviBinding.layoutNavi3.setOnClickListener(naviItem3ClickListener)
        baseNaviBinding.layoutNavi4.setOnClickListener(naviItem4ClickListener)
    }

    // MARK: init method
    override fun initToolbar(title: String, naviIconID: Int) {
        super.initToolbar(title, naviIconID)

        baseNaviBinding.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The Q&A button is made visible only here, after the base toolbar setup.
        baseNaviBinding.includeToolbar.imagebuttonToolbarQna.visibility = View.VISIBLE
        baseNaviBinding.includeToolbar.imagebuttonToolbarQna.setOnClickListener {
            // Reads the current fragment at click time, so the click is ignored when flContent
            // holds no LectureFragment.
            val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.flContent)
            if (fragment is LectureFragment) {
                fragment.qnaButtonClicked()
            }
        }
    }

    // MARK: Listener, Action
    private val naviItem1ClickListener = View.OnClickListener {
    }
    /**
     * Items 2, 3 and 4 return to Main2Activity with indexes 1, 2 and 3.
     */
    private val naviItem2ClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 1)
    }
    private val naviItem3ClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 2)
    }
    private val naviItem4ClickListener = View.OnClickListener {
        Main2Activity.returnToMain(this, 3)
    }
}
