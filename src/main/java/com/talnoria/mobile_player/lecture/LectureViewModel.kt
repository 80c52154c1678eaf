/*
 * Holds the lecture screen's state for one course and loads its data from the server, reporting
 * every outcome through LiveData. request2DownloadModeGetInfo is the entry point. Once
 * mIsDownloadModeCheck is true it skips the download-mode request and fetches the lecture list
 * directly. Each request signs itself with the stored token and user id, the current Unix time in
 * seconds and a hash of these. A success code of 0 with data fills the matching response LiveData,
 * and any other code fills liveResponseError. A failure while reading the response fills
 * liveException, and a transport failure fills liveVolleyError. Assigning value requires the main
 * thread, so the listeners must be called there.
 */
package com.talnoria.mobile_player.lecture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.talnoria.api.mobile.v2.model.Model2Check
import com.talnoria.api.mobile.v2.model.Model2DownloadGetMode
import com.talnoria.api.mobile.v2.model.Model2EbookViewLogging
import com.talnoria.api.mobile.v2.model.Model2LectureWithProgress
import com.talnoria.api.mobile.v2.model.Model2ResponseError
import com.talnoria.api.mobile.v2.request.Request2DownloadModeGetInfo
import com.talnoria.api.mobile.v2.request.Request2LectureWithProgress
import com.talnoria.api.mobile.volley.RequestListener
import com.talnoria.mobile_player.product_course.CourseItem
import com.talnoria.mobile_player.utility.HashHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper

class LectureViewModel(val app: Application, val courseItem: CourseItem?):AndroidViewModel(app) {

    //에러처리
    val liveResponseError = MutableLiveData<Model2ResponseError>()
    val liveException = MutableLiveData<Exception>()
    val liveVolleyError = MutableLiveData<VolleyError>()

    //수강 정보 라이브 데이터
    val liveLectureResponse = MutableLiveData<Model2LectureWithProgress>()
    //와이파이 다운로드 여부 라이브 데이터
    val liveDownloadGetModeResponse = MutableLiveData<Model2DownloadGetMode>()
    /** E-Book 로깅 라이브 데이터 */
    val liveEbookViewLoggingResponse = MutableLiveData<Model2EbookViewLogging>()

    //다운로드 선택 모드 여부
    var mIsSelectedMode = false
    //다운로드 선택 체크 여부
    var mIsSelectedAllStatus = false

    //다운로드 와이파이 설정 체크 여부
    var mIsDownloadModeCheck = false
    /** BizInfo  API */
    val bizInfo : Model2Check.BizInfo? = Model2Check.shared?.let { it.result.data.bizInfoMap }?.let {
        // This is resolved once, at construction, from Model2Check.shared, and is null if that is
        // null. A course whose bizCode is missing from the map, or a null courseItem, falls back
        // to the "DEFAULT" entry.
        it[courseItem?.bizCode] ?: it["DEFAULT"]
    }

    /* 수강정보 리스트 요청 */
    fun request2Lecture(){
        // When courseItem is null, toString later turns these into the text "null".
        val courseId = courseItem?.courseId
        val contentUseId = courseItem?.contentsUseId
        val token:String? = app.let{ SharedPreferenceHelper.loadString(it,"PREF_TOKEN","")}
        val userId:String? = app.let{ SharedPreferenceHelper.loadString(it, "PREF_USER_ID","")}
        // Milliseconds are cut to whole seconds, for example 1234567 ms becomes 1234.
        val nowTime = System.currentTimeMillis()/1000
        // The same nowTime value is also sent as a parameter, so the hash and the time the request
        // sends always match.
        val hash = HashHelper.generateHash(userId,nowTime,token)

        val model = Model2LectureWithProgress::class.java
        val request2LectureWithProgress = Request2LectureWithProgress(app,model,true,object:
            RequestListener<Model2LectureWithProgress> {
            override fun onResponse(response: Model2LectureWithProgress) {
                try {
                    val code = response.code
                    if(code == 0){
                        val data = response.result.data
                        // A success code with null data posts nothing, so observers get no update
                        // at all.
                        if(data != null){
                            liveLectureResponse.value = response
                        }
                    } else {
                        val code = response.code
                        val title = response.result.message_title
                        val message = response.result.message

                        // The server's code, title and message are passed through unchanged for
                        // the screen to display.
                        liveResponseError.value = Model2ResponseError(code,title,message)

                    }
                } catch (e:Exception){
                    e.printStackTrace()
                    liveException.value = e as Exception?
                }
            }

            override fun onError(error: VolleyError) {
                liveVolleyError.value = error
            }

            // A cancelled request posts nothing to any LiveData.
            override fun onCanceled() {

            }
        },courseId.toString(), contentUseId.toString(), userId, nowTime.toString(), hash)
        request2LectureWithProgress.request(false)
    }

    /* 와이파이 설정 여부 체크 */
    fun request2DownloadModeGetInfo(){
        // The flag is only read here, so a caller sets it to skip the mode check on later calls.
        if(mIsDownloadModeCheck == true){
            request2Lecture()
        } else {
            //파라메터 정보
            val token:String? = app.let{ SharedPreferenceHelper.loadString(it, "PREF_TOKEN","")}
            val userId:String? = app.let{ SharedPreferenceHelper.loadString(it, "PREF_USER_ID","")}
            val nowTime = System.currentTimeMillis()/1000
            val hash = HashHelper.generateHash(userId,nowTime,token)

            val modelDownloadGetMode = Model2DownloadGetMode::class.java
            val requestDownloadTypeGetInfo = Request2DownloadModeGetInfo(app, modelDownloadGetMode, true, object :
                RequestListener<Model2DownloadGetMode> {
                override fun onResponse(response: Model2DownloadGetMode) {
                    try {
                        val code = response.code
                        if(code == 0){
                            val data = response.result
                            // Here the whole result is checked and posted, not a nested data field
                            // as in the lecture request.
                            if(data != null){
                                liveDownloadGetModeResponse.value = response
                            }
                        } else {
                            val code = response.code
                            val title = response.result.message_title
                            val message = response.result.message
                            liveResponseError.value = Model2ResponseError(code, title, message)
                        }
                    } catch (e: Exception){
                        e.printStackTrace()
                        liveException.value = e as Exception?
                    }
                }

                override fun onError(error: VolleyError) {
                    liveVolleyError.value = error
                }

                override fun onCanceled() {

                }
            },userId, nowTime.toString(), hash)
            requestDownloadTypeGetInfo.request(false)
        }
    }

}
