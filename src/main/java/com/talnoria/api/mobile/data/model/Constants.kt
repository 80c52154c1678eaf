package com.talnoria.api.mobile.data.model

/**
 * Provides constants that represent status codes for API results.
 */
object Constants {
    /**
     * Zero means success and every failure code is negative.
     */
    const val API_RESULT_OK = 0
    const val API_RESULT_ERROR = -1
    const val API_RESULT_AUTH_ERROR = -2
    const val API_RESULT_SERVER_CHECK = -3
    const val API_RESULT_CLIENT_VERSION_ERROR = -4
}
