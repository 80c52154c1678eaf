/*
 * Builds a web address by appending this device's player id to a fixed verification URL, then
 * opens it in AuthenticationWebActivity.
 */
@file:JvmName("ActivityExtKt")

package com.talnoria.mobile_player.activity

import android.app.Activity
import com.bratetix.sdk.media.util.Utils
import com.veldaza.player.bratetix.otp.AuthenticationWebActivity

fun Activity.openDeviceReqAuthWebActivity() {

    val playerId = Utils.getPlayerId(this)
    val authWebUrl = String.format("%s%s", "https://auth.example/self_validation/verify?path=DEVICE_APP&device_info=", playerId)
    this.startActivity(AuthenticationWebActivity.newIntentForWebViewActivity(this, authWebUrl))

}
