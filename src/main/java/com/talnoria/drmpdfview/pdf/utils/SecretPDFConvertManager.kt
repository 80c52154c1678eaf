/*
 * Converts an encrypted PDF into encrypted page images. readyForSecretFileViewer decrypts the file
 * on the IO scheduler with PDFCryptHelper. setupBitmap then renders every page twice through
 * createBitmap, first at preview size and then at full size. Each bitmap is saved encrypted and
 * then recycled, and one ConvertedBitmapsInfo is emitted per pass. The decrypted copy is deleted
 * when the stream ends.
 */
package com.talnoria.drmpdfview.pdf.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.ParcelFileDescriptor

import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

/**
 * PDF파일을 사진으로 변환하는 매니저
 */
class SecretPDFConvertManager private constructor(
    private val fileName: String,
    private val iv: String,
    private val key: String
) {
    class PDFObject(
        val pdfiumCore: PdfiumCore,
        val pdfDocument: PdfDocument
    )

    data class ConvertedBitmapsInfo(
        val fileName: String,
        val fileDir: File,
        val totalPage: Int,
        val isPreview: Boolean
    )

    companion object {
        fun readyForSecretFileViewer(context: Context, fileDir: File,
                                     displayPoint: Point,
                                     fileName: String, encInitVector :String, encKey: String):
                Observable<SecretPDFConvertManager.ConvertedBitmapsInfo> {
            // The instance only carries the iv and key into the stream.
            val con = SecretPDFConvertManager(fileName,encInitVector,encKey)
            return Observable.just(fileDir)
                .subscribeOn(Schedulers.io())
                .map { dir ->
                    PDFCryptHelper.createDecryptedPDFFile(dir, fileName,
                        con.iv,con.key)
                }
                .concatMap { pdf ->
                    con.setupBitmap(pdf, context,fileDir, fileName,displayPoint)
                }
        }

    }

    internal fun setupBitmap(
        fileDecrypted: File, context: Context,secretDir: File,secretFileName : String,
        maxCanvasSize : Point
    ): Observable<ConvertedBitmapsInfo> {
        val pdfiumCore = PdfiumCore(context)

        val fd = ParcelFileDescriptor.open(
            fileDecrypted,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        // If opening fails, the descriptor is closed and the decrypted file deleted before
        // rethrowing, because doFinally is not attached yet.
        val pdfDocument = try {
            pdfiumCore.newDocument(fd)
        } catch (e: Exception) {
            fd.close()
            fileDecrypted.delete()
            throw e
        }
        // The page count is read once and the document closed right away, since createBitmap
        // reopens the file for each page.
        val pageCount = pdfiumCore.getPageCount(pdfDocument)
        pdfiumCore.closeDocument(pdfDocument)
        // preview 비트맵을 먼저, 그 다음 원본 비트맵을 만든다
        return Observable.just(true, false)
            .concatMap { isPreview ->
                Observable.fromIterable(0 until pageCount)
                    .doOnNext { idx ->
                        // bitmap만들기
                        val bmp = createBitmap(pdfiumCore, fileDecrypted, idx,isPreview,maxCanvasSize)

                        // bitmap 저장하기
                        val filename = SecretFilePDFUtils.getBitmapName(secretFileName, idx)
                        PDFCryptHelper.saveEncryptBitmap(secretDir, filename,bmp,isPreview)

                        // 메모리 삭제하기
                        if (!bmp.isRecycled) {
                            // Recycling after the save frees the pixel memory before the next page
                            // is rendered.
                            bmp.recycle()
                        }

                    }
                    .buffer(pageCount)
                    .map {
                        // buffer(pageCount) waits for every page of a pass, so exactly one info is
                        // emitted per pass: the preview one first, then the full-size one.
                        ConvertedBitmapsInfo(secretFileName, secretDir, pageCount, isPreview)
                    }
            }
            .doFinally {
                // doFinally runs on completion, error or disposal, so the decrypted PDF is removed
                // in all three cases.
                if (fileDecrypted.exists())
                    fileDecrypted.delete()
            }
    }

    /**
     * canvas화면 사이즈에 맞춘 bitmap생성
     */
    internal fun createBitmap(
        pi: PdfiumCore,
        pdfFile: File,
        pageIdx: Int,
        isPreview:Boolean,
        maxCanvasSize: Point
    ): Bitmap {
        val pd = pi.newDocument(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY))
        pi.openPage(pd, pageIdx)

        val pdfWidth: Int = pi.getPageWidthPoint(pd, pageIdx)
        val pdfHeight: Int = pi.getPageHeightPoint(pd, pageIdx)
        // The preview fits a box one eighth of the canvas on each side, so a 1080x1920 canvas
        // gives 135x240.
        val ratio: Float = if(isPreview){
            // 1/8 사진
            getScale(maxCanvasSize.x /8, maxCanvasSize.y/8, pdfWidth, pdfHeight)
        }
        else{
            // 원본사진
            getScale(maxCanvasSize.x , maxCanvasSize.y, pdfWidth, pdfHeight)
        }
        val viewWidth = (pdfWidth * ratio).toInt()
        val viewHeight = (pdfHeight * ratio).toInt()
        // RGB_565 uses two bytes per pixel and has no alpha.
        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)


        pi.renderPageBitmap(pd, bitmap, pageIdx, 0, 0, viewWidth, viewHeight)

        pi.closeDocument(pd)
        return bitmap
    }

    /**
     * Returns the largest factor that fits the page inside the box while keeping its aspect ratio.
     */
    private fun getScale(
        biggerWidth: Int,
        biggerHeight: Int,
        smallerWidth: Int,
        smallerHeight: Int
    ): Float {
        // Fitting by width is tried first. For example, with a 1080x1920 box and a 612x792 page,
        // 1080/612 is about 1.765, and 792 times that is about 1398, which fits within 1920. The
        // ratio is therefore 1.765 and the bitmap is 1080x1397.
        return if (biggerWidth.toFloat() / smallerWidth * smallerHeight <= biggerHeight)
            biggerWidth.toFloat() / smallerWidth.toFloat()
        else
            biggerHeight.toFloat() / smallerHeight.toFloat()
    }
}
