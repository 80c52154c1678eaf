/*
 * Declares the form-encoded POST that fetches Q&A content. It sends the user ID, timestamp and
 * request hash as headers and the document identifier as a form field.
 */
package com.talnoria.api.mobile.data.retrofit

import com.talnoria.api.mobile.data.model.QNADetailsResponse

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface MAPIService {
    @FormUrlEncoded
    @POST ("qa/get_content")
    fun requestQNADetails(@Header("st-user-id") userId: String,
                          @Header("st-timestamp") timestamp: String,
                          @Header("st-request-hash") requestHash: String,
                          @Field("document_srl") documentSRL: String): Flowable<QNADetailsResponse>
}
