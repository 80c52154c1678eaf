/*
 * Shows CustomerCenterFragment under a toolbar titled from a string resource, and the toolbar's
 * back button closes the screen.
 */
package com.talnoria.mobile_player.activity

import android.os.Bundle

import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.fragment.CustomerCenterFragment

class CustomerCenterActivity: BaseFragmentWrapperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ツールバーにタイトルを設定
        val title = getString(R.string.menu_item_customer_center)
        // This dispatches to the override below, so the close listener is attached while the
        // toolbar is set up.
        initToolbar(title, R.drawable.selector_back_button)
        // The Bundle is empty, so the fragment gets no arguments.
        val bundle = Bundle()
        // 画面本体を構築
        setFragment(CustomerCenterFragment(), bundle)
    }

    override fun initToolbar(title: String, naviIconID: Int) {
        super.initToolbar(title, naviIconID)
        binding.includeToolbar.also { tb ->
            tb.toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }


}
