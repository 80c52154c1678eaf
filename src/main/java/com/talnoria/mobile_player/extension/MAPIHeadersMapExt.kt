/*
 * Fills a request header map with the stored user id, the current Unix time in seconds, and a hash
 * that HashHelper builds from that id, that time and the stored token; the token itself is not
 * added as a header.
 */
package com.talnoria.mobile_player.extension

import android.content.Context

import com.talnoria.api.mobile.data.model.MAPIHeadersMap
import com.talnoria.mobile_player.utility.HashHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper

fun MAPIHeadersMap.init(context: Context) {
    val memberId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "")
    val currentTimeSec = System.currentTimeMillis() / 1000
    val token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "")
    val hash = HashHelper.generateHash(memberId, currentTimeSec, token)

    this["st-user-id"] = memberId
    this["st-timestamp"] = "$currentTimeSec"
    this["st-request-hash"] = hash
}
