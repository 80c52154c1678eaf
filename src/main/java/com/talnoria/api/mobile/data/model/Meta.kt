/*
 * Mutable holder for an API's version, name and response time, each nullable.
 */
package com.talnoria.api.mobile.data.model

data class Meta(
    var api_version: String?,
    var api_name: String?,
    var response_time: Long?
)
