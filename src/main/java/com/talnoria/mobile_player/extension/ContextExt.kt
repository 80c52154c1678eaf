/*
 * Context helpers for the member session and media: building a form-encoded POST body from stored
 * member data, logging out, relaunching the app, and downloading an image through Glide into the
 * Pictures collection by way of saveAsFile.
 */
package com.talnoria.mobile_player.extension

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.talnoria.mobile_player.activity.SplashActivity
import com.talnoria.mobile_player.download.DownloadService
import com.talnoria.mobile_player.utility.SharedPreferenceHelper

import java.net.URLEncoder

fun Context.createPostDataOfRedirectLink(redirectURL: String): String {
    val memberId = SharedPreferenceHelper.loadString(this, "PREF_USER_ID", "")
    val memberNo = SharedPreferenceHelper.loadMemberNo(this)

    var postData = ""
    // Only the redirect URL is URL-encoded, while id and no go in as stored; for example, id "u1"
    // and no 5 give "redirect_url=<encoded>&id=u1&no=5".
    postData += "redirect_url=${URLEncoder.encode(redirectURL, "UTF-8")}&"
    postData += "id=${memberId}&"
    postData += "no=${memberNo}"

    return postData
}

fun Context.logout() {
    SharedPreferenceHelper.reset(this)

    val stopDownloadService = Intent(this, DownloadService::class.java)
    stopService(stopDownloadService)
}

fun Context.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(this.packageName)
    when {
        intent != null -> {
            // makeRestartActivityTask clears the current task and makes the launcher activity its
            // root, and exiting the process afterwards means the new launch starts in a fresh
            // process.
            val restartIntent = Intent.makeRestartActivityTask(intent.component)
            startActivity(restartIntent)
            Runtime.getRuntime().exit(0)
        }
        else -> {
            val intent = Intent(this, SplashActivity::class.java)
            // NEW_TASK is required because this Context need not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            Runtime.getRuntime().exit(0)
        }
    }
}

fun Context.downloadImage(imageURL: String, resultCallback: (Boolean) -> Unit) {
    // Takes the text after the last slash as the file name, so "img/cat.png" gives "cat.png"; with
    // no slash, lastIndexOf returns -1 and the whole URL is used.
    val fileName = imageURL.substring(imageURL.lastIndexOf('/') + 1)
    Glide.with(this)
        .load(imageURL)
        .asBitmap()
        .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                // A null bitmap leaves the callback uncalled; otherwise the callback receives
                // saveAsFile's result.
                resource?.let {
                    resultCallback(resource.saveAsFile(fileName, contentResolver))
                }
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                super.onLoadFailed(e, errorDrawable)
                resultCallback(false)
            }
        })
}
