/*
 * Hosts QNADetailsFragment in the wrapper base with a back-arrow toolbar titled for Q&A details.
 * onCreate copies the serializable QNADetailsInfo extra into a new Bundle under the same key and
 * passes it to setFragment. If the extra is missing, an object of four empty strings is sent
 * instead, so the fragment always receives one.
 */
package com.talnoria.mobile_player.activity

import android.content.Intent
import android.os.Bundle
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.lecture.qna.QNADetailsFragment
import com.talnoria.mobile_player.lecture.qna.QNADetailsInfo

class QNADetailsActivity : BaseFragmentWrapperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(
            getString(R.string.fragment_title_lecture_qna_details),
            R.drawable.selector_back_button
        )

        val args = Bundle()
        args.putSerializable(
            "EXTRA_QNA_DETAILS_INFO",
            intent.getSerializableExtra("EXTRA_QNA_DETAILS_INFO") as QNADetailsInfo? ?: QNADetailsInfo("", "", "", "")
        )
        setFragment(QNADetailsFragment(), args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The listener is set after super, so finish() is the navigation action that stays on the
     * toolbar.
     */
    override fun initToolbar(title: String, naviIconID: Int) {
        super.initToolbar(title, naviIconID)

        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
