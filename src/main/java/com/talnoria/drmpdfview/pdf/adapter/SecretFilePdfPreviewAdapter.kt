package com.talnoria.drmpdfview.pdf.adapter

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talnoria.drmpdfview.pdf.utils.PDFCryptHelper
import com.talnoria.drmpdfview.pdf.utils.SecretFilePDFUtils
import com.talnoria.drmpdfview.pdf.utils.SecretPDFConvertManager

/**
 * 하단 미리보기 목록: 페이지마다 preview 비트맵을 보여 주고, 누르면 그 페이지 번호를 넘긴다
 */
class SecretFilePdfPreviewAdapter(
    private val convertedBitmapsInfo: SecretPDFConvertManager.ConvertedBitmapsInfo,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SecretFilePdfPreviewAdapter.PreviewViewHolder>() {

    // Nothing is selected until setSelectedPosition is called.
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition)
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = convertedBitmapsInfo.totalPage

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val density = parent.resources.displayMetrics.density
        val imageView = ImageView(parent.context)
        val layoutParams = RecyclerView.LayoutParams((56 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.marginEnd = (4 * density).toInt()
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The padding shows the selection background as a frame around the page.
        val padding = (2 * density).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        return PreviewViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val imageView = holder.itemView as ImageView
        try {
            val bitmapBytes = PDFCryptHelper.getDecryptBitmapByteArray(convertedBitmapsInfo.fileDir,
                SecretFilePDFUtils.getBitmapName(convertedBitmapsInfo.fileName, position), true)
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size))
        } catch (e: Exception) {
            imageView.setImageDrawable(null)
            e.printStackTrace()
        }
        imageView.setBackgroundColor(if (position == selectedPosition) Color.WHITE else Color.TRANSPARENT)
        imageView.setOnClickListener {
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                onItemClick(clickedPosition)
            }
        }
    }

    class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
