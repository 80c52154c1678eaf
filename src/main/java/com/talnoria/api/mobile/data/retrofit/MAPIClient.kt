/*
 * Builds a Retrofit client for the mobile API with Gson and RxJava 2 support. It turns a headers
 * object plus a document identifier into the Q&A details call.
 */
package com.talnoria.api.mobile.data.retrofit

import com.talnoria.api.mobile.data.model.MAPIHeadersMap
import com.talnoria.api.mobile.data.model.QNADetailsResponse

import io.reactivex.Flowable

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MAPIClient {
    companion object {
        const val BASE_URL = "https://mobile-api.example/api/v2/"
        const val RETRY_COUNT = 3
    }

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val requestClient = retrofit.create(MAPIService::class.java)

    /**
     * Unpacks the user ID, timestamp and request hash in the parameter order MAPIService declares.
     * An HTTP error status makes the Flowable fail with an HttpException.
     */
    fun requestQNADetails(headers: MAPIHeadersMap, documentSRL: String): Flowable<QNADetailsResponse> =
        requestClient.requestQNADetails(
            headers.userID,
            headers.timestamp,
            headers.requestHash,
            documentSRL
        )
}
