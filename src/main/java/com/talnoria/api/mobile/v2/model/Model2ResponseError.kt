/*
 * Holds an error's response code, title and message as an immutable value.
 */
package com.talnoria.api.mobile.v2.model

data class Model2ResponseError (
    val responseCode: Int,
    val title: String,
    val message: String
)
