/*
 * Wraps QNAWriteFragment with an untitled back-arrow toolbar whose navigation icon finishes the
 * activity. It forwards the parcelable QNAWriteInfo extra under the same key. When the extra is
 * absent, it sends a default of six empty strings and 0.
 */
package com.talnoria.mobile_player.activity

import android.os.Bundle
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.lecture.qna.QNAWriteFragment
import com.talnoria.mobile_player.lecture.qna.QNAWriteInfo

class QNAWriteActivity : BaseFragmentWrapperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar("", R.drawable.selector_back_button)

        val args = Bundle()
        args.putParcelable(
            "EXTRA_QNA_WRITE_INFO",
            intent.getParcelableExtra<QNAWriteInfo>("EXTRA_QNA_WRITE_INFO") ?: QNAWriteInfo("", "", "", "", "", "", 0)
        )
        setFragment(QNAWriteFragment(), args)
    }

    override fun initToolbar(title: String, naviIconID: Int) {
        super.initToolbar(title, naviIconID)

        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
