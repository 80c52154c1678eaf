/*
 * Overlay holding a close button, a page counter and a list of page previews. setPreviewData
 * installs a new adapter from the converted bitmaps and resets the counter to page 1 of totalPage.
 * setIndex then updates the counter, marks the given zero-based page as selected and scrolls to
 * it. Clicks on close and on previews go to the Navigator given to setListener; any click made
 * before a listener is set is ignored.
 */
package com.talnoria.drmpdfview.pdf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnoria.drmpdfview.R
import com.talnoria.drmpdfview.pdf.adapter.SecretFilePdfPreviewAdapter
import com.talnoria.drmpdfview.pdf.utils.SecretPDFConvertManager

class PDFOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: Navigator? = null

    private val view: View = inflate(context, R.layout.view_pdf_overlay, this)
    private var secretFilePdfPreviewAdapter: SecretFilePdfPreviewAdapter? = null
    /**
     * Page total from the last setPreviewData; it stays 0 until then.
     */
    private var count = 0

    init {
        view.findViewById<ImageView>(R.id.button_close)!!.setOnClickListener {
            listener?.onCloseClick()
        }
    }

    fun setPreviewData(convertedBitmapsInfo: SecretPDFConvertManager.ConvertedBitmapsInfo) {
        secretFilePdfPreviewAdapter = SecretFilePdfPreviewAdapter(convertedBitmapsInfo) {
            listener?.onPreviewItemClick(it)
        }

        view.findViewById<RecyclerView>(R.id.recycler_preview)!!.adapter =
            secretFilePdfPreviewAdapter

        secretFilePdfPreviewAdapter?.notifyDataSetChanged()

        count = convertedBitmapsInfo.totalPage
        view.findViewById<TextView>(R.id.text_index)!!.text = "1 / $count"
    }

    fun setIndex(position: Int) {
        // Shows the zero-based position as one-based; position 0 of 12 shows "1 / 12".
        view.findViewById<TextView>(R.id.text_index)!!.text = "${position + 1} / $count"
        secretFilePdfPreviewAdapter?.setSelectedPosition(position)
        // No scroll happens if the list has no layout manager.
        view.findViewById<RecyclerView>(R.id.recycler_preview)!!.layoutManager?.smoothScrollToPosition(
            view.findViewById<RecyclerView>(R.id.recycler_preview),
            null,
            position
        )
    }

    fun setListener(listener: Navigator) {
        this.listener = listener
    }

    interface Navigator {
        fun onCloseClick()
        fun onPreviewItemClick(position: Int)
    }
}
