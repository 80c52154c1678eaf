/*
 * Generic wrapper pairing an optional message title and message with a payload.
 */
package com.talnoria.api.mobile.data.model

data class Result<T>(
    var message_title: String?,
    var message: String?,
    var data: T?
)
