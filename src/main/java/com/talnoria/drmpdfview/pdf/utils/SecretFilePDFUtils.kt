package com.talnoria.drmpdfview.pdf.utils

object SecretFilePDFUtils {

    /**
     * The name under which page [index] (zero-based) of [fileName] is stored, for example
     * "ebook.pdf_0" for the first page.
     */
    fun getBitmapName(fileName: String, index: Int): String {
        return "${fileName}_$index"
    }

    /** The SharedPreferences key holding the updated time of the downloaded [fileName]. */
    fun getKeyForUpdatedAt(fileName: String): String {
        return "PREF_PDF_UPDATED_AT_$fileName"
    }
}
