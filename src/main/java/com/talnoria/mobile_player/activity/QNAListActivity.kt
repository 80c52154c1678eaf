/*
 * Hosts QNAListFragment in the wrapper base with a back-arrow toolbar titled for the Q&A list.
 * onCreate forwards the parcelable QNAListInfo extra under the same key to the fragment. When the
 * extra is absent, it sends a QNAListInfo of three empty strings. Tapping the toolbar's navigation
 * icon finishes the activity.
 */
package com.talnoria.mobile_player.activity

import android.content.Intent
import android.os.Bundle
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.lecture.qna.QNAListFragment
import com.talnoria.mobile_player.lecture.qna.QNAListInfo

class QNAListActivity : BaseFragmentWrapperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(
            getString(R.string.fragment_title_lecture_qna_list),
            R.drawable.selector_back_button
        )

        val args = Bundle()
        args.putParcelable(
            "EXTRA_QNA_LIST_INFO",
            intent.getParcelableExtra<QNAListInfo>("EXTRA_QNA_LIST_INFO") ?: QNAListInfo("", "", "")
        )
        setFragment(QNAListFragment(), args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Set after super, this finish() listener replaces any navigation listener set earlier on the
     * toolbar.
     */
    override fun initToolbar(title: String, naviIconID: Int) {
        super.initToolbar(title, naviIconID)

        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
