/*
 * Declares the GET endpoint for the classroom table, relative to GongClient's base URL.
 */
package com.talnoria.api.mobile.data.retrofit

import com.google.gson.JsonElement

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET

interface GongService {
    @GET("banner/banner_info/get_classroom_table")
    fun requestClassrooms(): Flowable<Response<JsonElement>?>
}
