/*
 * Builds a Retrofit client for the classroom API that parses bodies with Gson and returns RxJava 2
 * streams, and exposes the classroom-table call.
 */
package com.talnoria.api.mobile.data.retrofit

import com.google.gson.JsonElement

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class GongClient {
    companion object {
        const val BASE_URL = "https://classroom-api.example/api/"
        const val RETRY_COUNT = 3L
    }

    /**
     * Each instance builds its own Retrofit. The base URL ends in a slash so relative endpoint
     * paths resolve under it.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val requestClient = retrofit.create(GongService::class.java)

    /**
     * Because the element type is Response, HTTP error statuses are emitted as values rather than
     * errors.
     */
    fun requestClassrooms(): Flowable<Response<JsonElement>?> = requestClient.requestClassrooms()
}
