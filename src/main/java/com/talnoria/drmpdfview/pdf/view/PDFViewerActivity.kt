/*
 * Displays an encrypted PDF as a paged image viewer and blocks screen capture while it is open.
 * onCreate reads the file name, initialization vector and key from the launching intent, then
 * hands them to SecretPDFConvertManager with the files directory and the window size. Results
 * arrive on the main thread while a progress bar is shown. A preview result builds the viewer and
 * its overlay, and a non-preview result only passes a new list of page names. Each page is
 * decrypted on an io thread when the viewer asks for it, then decoded by Glide into the page's
 * ImageView. Every subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.talnoria.drmpdfview.pdf.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.talnoria.drmpdfview.R
import com.talnoria.drmpdfview.imageviewer.viewer.view.ImageViewerView
import com.talnoria.drmpdfview.pdf.utils.PDFCryptHelper
import com.talnoria.drmpdfview.pdf.utils.PDFPathConstants
import com.talnoria.drmpdfview.pdf.utils.SecretFilePDFUtils
import com.talnoria.drmpdfview.pdf.utils.SecretPDFConvertManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

class PDFViewerActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_FILE_NAME = "extra_file_name"
        private const val EXTRA_INIT_VECTOR = "extra_init_vector"
        private const val EXTRA_KEY = "extra_key"

        /**
         * Packs the three values that onCreate reads back, so both sides must use the same extra
         * keys.
         */
        fun newIntent(context: Context, fileName: String, initVector: String, key: String): Intent {
            val newIntent = Intent(context, PDFViewerActivity::class.java)
            newIntent.putExtra(EXTRA_FILE_NAME, fileName)
            newIntent.putExtra(EXTRA_INIT_VECTOR, initVector)
            newIntent.putExtra(EXTRA_KEY, key)
            return newIntent
        }
    }

    private var imageViewerView: ImageViewerView<String>? = null
    /**
     * Assigned at the start of onCreate, before any subscription is added, and cleared in
     * onDestroy.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdfviewer)
        // Block screenshots and screen recording of the document
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        disposable = CompositeDisposable()
        imageViewerView = this.findViewById(R.id.view_image_viewer_view) as ImageViewerView<String>?

        val secretFileName = intent.getStringExtra(EXTRA_FILE_NAME)
        val initVectorStr = intent.getStringExtra(EXTRA_INIT_VECTOR)
        val keyStr = intent.getStringExtra(EXTRA_KEY)
        // getSize fills this with the display's width and height in pixels before it is handed to
        // the converter.
        val windowSize = Point()
        this@PDFViewerActivity.windowManager.defaultDisplay.getSize(windowSize)

        // observeOn moves every result and callback below onto the main thread, so they can touch
        // views directly.
        disposable.add(SecretPDFConvertManager.readyForSecretFileViewer(this,
                this@PDFViewerActivity.filesDir,
                windowSize,
                secretFileName ?: "",
                initVectorStr ?: "",
                keyStr ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    val progress = this@PDFViewerActivity.findViewById<ProgressBar>(R.id.progress_loading)
                    progress?.visibility = View.VISIBLE
                }
                .doFinally {
                    // doFinally runs after completion, error or disposal, so the progress bar is
                    // hidden in each case.
                    val progress = this@PDFViewerActivity.findViewById<ProgressBar>(R.id.progress_loading)
                    progress?.visibility = View.GONE
                }
                .subscribe({
                    // Only a preview result sets up the overlay, the page listener and the image
                    // loader.
                    if (it.isPreview) {
                        setupImageViewerView(it)
                    } else {
                        val totalPage = it.totalPage
                        // A totalPage of 3 produces the names for indices 0, 1 and 2; a totalPage
                        // of 0 gives an empty list.
                        val previewImages = (0 until totalPage).map { index ->
                            SecretFilePDFUtils.getBitmapName(it.fileName, index)
                        }
                        // Only the name list is passed here, and the viewer keeps the loader and
                        // overlay that setupImageViewerView installed.
                        imageViewerView?.updateImages(previewImages)
                    }
                }, {
                    // Errors are only printed, so nothing is shown to the user beyond the progress
                    // bar disappearing.
                    it.printStackTrace()
                }))
    }

    /**
     * Builds one name per page with SecretFilePDFUtils.getBitmapName, attaches the overlay, and
     * opens the viewer at position 0.
     */
    private fun setupImageViewerView(bitmapsInfo: SecretPDFConvertManager.ConvertedBitmapsInfo) {
        val totalPage = bitmapsInfo.totalPage
        val previewImages = (0 until totalPage).map {
            SecretFilePDFUtils.getBitmapName(bitmapsInfo.fileName, it)
        }

        imageViewerView?.let { imageViewerView ->
            val overlayView = setupOverlayView(imageViewerView, bitmapsInfo)
            // With swipe-to-dismiss off, the overlay's close button is what finishes the activity.
            imageViewerView.setSwipeToDismissAllowed(false)
            imageViewerView.setOverlayView(overlayView)
            // Keeps the overlay's highlighted index in step with the page the user swipes to.
            imageViewerView.setOnPageChange { position ->
                overlayView.setIndex(position)
            }
            // The viewer calls this loader for each page it displays, and every call adds another
            // subscription to the shared disposable.
            imageViewerView.setImages(previewImages, 0) { view: ImageView, item: String ->
                disposable.add(Single.just(item)
                        .map {
                            // The flag is true when the high-quality bitmap directory has no file
                            // with this page's name, and false when it has one.
                            val decryptBitmapArray = if (!File(PDFPathConstants.getHighQualityBitmapPath(this@PDFViewerActivity.filesDir), it).exists()) {
                                PDFCryptHelper.getDecryptBitmapByteArray(this@PDFViewerActivity.filesDir, it, true)
                            } else {
                                PDFCryptHelper.getDecryptBitmapByteArray(this@PDFViewerActivity.filesDir, it, false)
                            }
                            return@map decryptBitmapArray
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bitmapBytes ->
                            Glide.with(this@PDFViewerActivity)
                                    .load(bitmapBytes)
                                    .asBitmap()
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                                            // A null bitmap leaves the ImageView unchanged.
                                            if (resource != null) {
                                                view.setImageBitmap(resource)
                                            }
                                        }
                                    })
                        }, {
                            it.printStackTrace()
                        }))
            }
            imageViewerView.open(null, true)
        }
    }

    /**
     * Links the overlay to the activity and the viewer, then fills it with the converted page
     * info.
     */
    private fun setupOverlayView(imageViewerView: ImageViewerView<String>,
                                 bitmapsInfo: SecretPDFConvertManager.ConvertedBitmapsInfo): PDFOverlayView {
        val overlayView = PDFOverlayView(this)
        overlayView.setListener(object : PDFOverlayView.Navigator {
            override fun onCloseClick() {
                this@PDFViewerActivity.finish()
            }

            override fun onPreviewItemClick(position: Int) {
                // Tapping a preview item moves the viewer to that page.
                imageViewerView.setCurrentPosition(position)
            }

        })
        overlayView.setPreviewData(bitmapsInfo)
        return overlayView
    }

    private fun getPDF(fileName: String): File {
        val downloadedPdfFile = PDFPathConstants.getEncryptedPdfFileObject(this@PDFViewerActivity.filesDir, fileName)
        try {
            val input = assets.open(fileName)
            val output = FileOutputStream(downloadedPdfFile)
            val buffer = ByteArray(1024)
            while (true) {
                val size = input.read(buffer)
                if (size <= 0) {
                    break
                }
                output.write(buffer, 0, size)
            }
            output.close()
            input.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        return downloadedPdfFile
    }

    /**
     * clear disposes the conversion and any pending page decryptions, so their callbacks no longer
     * reach the closed viewer.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageViewerView?.close()
        disposable.clear()
        // Temporary bitmaps under filesDir are cleared only after the viewer is closed and the
        // pending work is disposed.
        PDFPathConstants.clearTempBitmap(this@PDFViewerActivity.filesDir)
    }
}
