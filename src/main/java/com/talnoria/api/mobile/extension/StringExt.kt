/*
 * Provides string helpers for masking a value's tail, reformatting a compact digit timestamp and
 * decoding HTML entities.
 */
package com.talnoria.api.mobile.extension

import org.unbescape.html.HtmlEscape

/**
 * Strings longer than three characters lose their last three, so "abcd" becomes "a***". Shorter
 * strings lose only one, so "abc" becomes "ab*".
 */
internal fun String.toPartlyHiddenString() : String {
    val length = this.length
    return when {
        (length == 0) -> ""
        (length > 3) -> this.substring(0, length-3) + "***"
        else -> this.substring(0, length-1) + "*"
    }
}

/**
 * "12345678901234" gives "1234.56.78 90:12:34". Input under 14 characters yields "", and any extra
 * characters are ignored.
 */
fun String.toFormattedDate(): String {

    return try {
        String.format("%s.%s.%s %s:%s:%s",
            this.substring(0, 4),
            this.substring(4, 6),
            this.substring(6, 8),
            this.substring(8, 10),
            this.substring(10, 12),
            this.substring(12, 14)
        )
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun String.unescapeHtml(): String = HtmlEscape.unescapeHtml(this)
