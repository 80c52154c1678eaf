/*
 * Loads one Q&A post through the repository on an IO thread and exposes the outcome as LiveData
 * for the details screen. A nonzero response code or a thrown error becomes an AlertModel instead
 * of data. A zero code publishes the response and derives two flags: whether the user stored under
 * PREF_USER_ID wrote the post, which shows the update button, and whether there are comments,
 * which shows the answer. Both flags start false, so neither element shows before the first
 * successful load.
 */
package com.talnoria.mobile_player.lecture.qna

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talnoria.api.mobile.data.model.AlertModel
import com.talnoria.api.mobile.data.model.MAPIHeadersMap
import com.talnoria.api.mobile.data.model.QNADetailsResponse
import com.talnoria.api.mobile.data.repository.MAPIRepositoryImpl
import com.talnoria.api.mobile.data.retrofit.MAPIClient
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.extension.init
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class QNADetailsViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Written by the fragment from its arguments before the first load, which is why it is public
     * and mutable.
     */
    val qnaDetailsInfo = MutableLiveData<QNADetailsInfo>()
    private val _qnaDetailsResponse = MutableLiveData<QNADetailsResponse>()
    private val _isToShowAnswer = MutableLiveData<Boolean>(false)
    private val _isToShowUpdateButton = MutableLiveData<Boolean>(false)
    private val _alertModel = MutableLiveData<AlertModel>()

    private val repository: MAPIRepositoryImpl = MAPIRepositoryImpl(MAPIClient())

    val qnaDetailsResponse: LiveData<QNADetailsResponse>
        get() = _qnaDetailsResponse

    fun isToShowAnswer(): LiveData<Boolean> =
        _isToShowAnswer

    fun isToShowUpdateButton(): LiveData<Boolean> =
        _isToShowUpdateButton

    val alertModel: LiveData<AlertModel>
        get() = _alertModel

    /**
     * Runs on the main thread because of observeOn in loadQNADetails, so the response can be
     * assigned through value directly. For example, code 3 with no result message posts the
     * generic message ending in code 3, and the earlier response and flags stay as they were.
     */
    private val qnaDetailsResponseConsumer = Consumer<QNADetailsResponse> {
        if (it.code != 0) {
            _alertModel.postValue(
                AlertModel(
                    type = AlertModel.Type.ALERT_TYPE_SIMPLE,
                    title = it.result?.message_title ?: app.getString(R.string.error_title),
                    content = it.result?.message ?: "알 수 없는 오류입니다. (오류코드: ${it.code})"
                )
            )
            return@Consumer
        }
        _qnaDetailsResponse.value = it

        // The update button appears only when the stored user ID equals the author ID in the
        // response's content.
        if (SharedPreferenceHelper.loadString(
                app,
                "PREF_USER_ID",
                ""
            ) == it.result?.data?.content?.user_id
        ) {
            _isToShowUpdateButton.postValue(true)
        } else {
            _isToShowUpdateButton.postValue(false)
        }

        // A missing comments array counts as empty. Only the array size is checked, so entries
        // that are null still count as an answer.
        val comments: Array<QNADetailsResponse.Comment?> = it.result?.data?.comments ?: emptyArray()
        if (comments.isNotEmpty()) {
            _isToShowAnswer.postValue(true)
        } else {
            _isToShowAnswer.postValue(false)
        }
    }

    /**
     * Every thrown error gets the network-error type, which the fragment shows with a retry
     * button.
     */
    private val qnaDetailsErrorConsumer = Consumer<Throwable> {
        _alertModel.postValue(
            AlertModel(
                type = AlertModel.Type.ALERT_TYPE_NETWORK_ERROR,
                title = app.getString(R.string.dialog_network_error_title),
                content = app.getString(R.string.dialog_network_error_msg)
            )
        )
    }

    /**
     * Each call rebuilds the headers from the application and issues a new request. The result is
     * delivered on the main thread to one of the two consumers.
     */
    fun loadQNADetails(
        documentSRL: String
    ) {
        val headers = MAPIHeadersMap()
        headers.init(app)

        repository.requestQNADetails(headers, documentSRL)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                qnaDetailsResponseConsumer,
                qnaDetailsErrorConsumer
            )
    }
}
