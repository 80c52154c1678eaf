/*
 * Backs the profile page: it builds a greeting from the saved user name and reports the result of
 * downloading a timetable image. requestClassrooms fetches classroom data on an IO thread, reads
 * an image URL from the JSON, and hands it to downloadImage. Each outcome becomes a localized
 * message in liveDownloadResultMessage. initiailize runs on creation, and deinitialize clears both
 * messages again.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.talnoria.api.mobile.data.repository.GongRepositoryImpl
import com.talnoria.api.mobile.data.retrofit.GongClient
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.extension.downloadImage
import com.talnoria.mobile_player.utility.SharedPreferenceHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyPageViewModel(val app: Application) : AndroidViewModel(app) {
    val liveMessage = MutableLiveData("")
    val liveDownloadResultMessage = MutableLiveData("")

    private val repository = GongRepositoryImpl(GongClient())

    init {
        initiailize()
    }

    /**
     * With no saved name, the empty default is formatted into the greeting string.
     */
    fun initiailize() {
        val userName = SharedPreferenceHelper.loadString(
            app,
            "PREF_USER_NAME", "")
        val message = app.getString(R.string.user_name_login_status_without_tag, userName)
        liveMessage.value = message
        liveDownloadResultMessage.value = ""
    }

    /**
     * Empties both messages so observers stop showing old text.
     */
    fun deinitialize() {
        liveMessage.value = ""
        liveDownloadResultMessage.value = ""
    }

    fun requestClassrooms() {
        // retry(3) resubscribes on error up to three times, so a failing request is tried four
        // times before the error handler runs.
        repository.requestClassrooms()
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ successBody ->
                val catId = "1021"

                try {
                    val classrooms = successBody?.body()
                    // A missing key gives a null array and an empty URL. A non-object body or an
                    // empty array throws, which the catch below turns into the error message.
                    var imgUrl = classrooms
                        ?.asJsonObject?.getAsJsonArray(catId)
                        ?.get(0)?.asJsonObject
                        ?.get("img1_url")?.asString ?: ""

                    // postValue is used because the download callback's thread is not known here.
                    app.downloadImage(imgUrl) { isSuccess ->
                        if (isSuccess) {
                            liveDownloadResultMessage.postValue(app.getString(R.string.timetable_download_complete))
                        } else {
                            liveDownloadResultMessage.postValue(app.getString(R.string.timetable_download_error))
                        }
                    }
                } catch (ex: Exception) {
                    liveDownloadResultMessage.postValue(app.getString(R.string.timetable_download_error))
                }

            }, { failBody ->
                failBody.printStackTrace()
                liveDownloadResultMessage.postValue(app.getString(R.string.timetable_download_error))

            })
    }

    /**
     * Opens the timetable page in whatever app handles view intents; a null activity does nothing.
     */
    fun showClassSchedule(activity: Activity?) {
        val url = "https://portal.example/mobile/classroom_timetable"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity?.startActivity(intent)
    }
}
