/*
 * Contract for fetching the classroom table as raw JSON, keeping the HTTP response wrapper.
 */
package com.talnoria.api.mobile.data.repository

import com.google.gson.JsonElement

import io.reactivex.Flowable

import retrofit2.Response

interface GongRepository {
    fun requestClassrooms(): Flowable<Response<JsonElement>?>
}
