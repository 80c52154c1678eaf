/*
 * A string-to-string header map with read-only properties for three fixed header keys.
 */
package com.talnoria.api.mobile.data.model

import java.util.HashMap

class MAPIHeadersMap : HashMap<String, String>() {
    companion object {
        const val KEY_USER_ID = "st-user-id"
        const val KEY_TIMESTAMP = "st-timestamp"
        const val KEY_REQUEST_HASH = "st-request-hash"
    }

    /**
     * Each accessor returns an empty string when its key is absent.
     */
    val userID: String
        get() = this[KEY_USER_ID] ?: ""
    val timestamp: String
        get() = this[KEY_TIMESTAMP] ?: ""
    val requestHash: String
        get() = this[KEY_REQUEST_HASH] ?: ""
}
