/*
 * Passes classroom requests straight to the injected GongClient, with no caching, mapping or error
 * handling.
 */
package com.talnoria.api.mobile.data.repository

import com.google.gson.JsonElement
import com.talnoria.api.mobile.data.retrofit.GongClient

import io.reactivex.Flowable

import retrofit2.Response

class GongRepositoryImpl(val gongClient: GongClient): GongRepository {
    override fun requestClassrooms(): Flowable<Response<JsonElement>?> = gongClient.requestClassrooms()
}
