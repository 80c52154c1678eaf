package com.talnoria.drmpdfview.pdf.utils

import java.io.File

/**
 * 암호화 PDF와 변환된 페이지 비트맵의 저장 경로
 */
object PDFPathConstants {
    private const val ENCRYPTED_PDF_DIR = "secret_pdf"
    // 복호화한 PDF와 페이지 비트맵은 뷰어가 열려 있는 동안만 쓰인다
    private const val TEMP_DIR = "secret_pdf_temp"
    private const val PREVIEW_BITMAP_DIR = "preview"
    private const val HIGH_QUALITY_BITMAP_DIR = "high_quality"

    /**
     * The downloaded, still encrypted PDF: fileDir/secret_pdf/fileName. The directory is made here,
     * so the downloader can write the file straight away.
     */
    fun getEncryptedPdfFileObject(fileDir: File, fileName: String): File {
        val dir = File(fileDir, ENCRYPTED_PDF_DIR)
        dir.mkdirs()
        return File(dir, fileName)
    }

    /** The plain PDF decrypted for the conversion; the converter deletes it when done. */
    fun getDecryptedPdfFileObject(fileDir: File, fileName: String): File {
        val dir = File(fileDir, TEMP_DIR)
        dir.mkdirs()
        return File(dir, fileName)
    }

    fun getPreviewBitmapPath(fileDir: File): String {
        return File(File(fileDir, TEMP_DIR), PREVIEW_BITMAP_DIR).path
    }

    fun getHighQualityBitmapPath(fileDir: File): String {
        return File(File(fileDir, TEMP_DIR), HIGH_QUALITY_BITMAP_DIR).path
    }

    /** Deletes the page bitmaps and any decrypted PDF left behind. */
    fun clearTempBitmap(fileDir: File) {
        File(fileDir, TEMP_DIR).deleteRecursively()
    }
}
