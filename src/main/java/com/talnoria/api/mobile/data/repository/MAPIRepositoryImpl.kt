/*
 * Forwards Q&A detail requests unchanged to the injected MAPIClient.
 */
package com.talnoria.api.mobile.data.repository

import com.talnoria.api.mobile.data.model.MAPIHeadersMap
import com.talnoria.api.mobile.data.model.QNADetailsResponse
import com.talnoria.api.mobile.data.retrofit.MAPIClient

import io.reactivex.Flowable

class MAPIRepositoryImpl (val mapiClient: MAPIClient): MAPIRepository {
    /**
     * The headers object and identifier pass through as given; MAPIClient splits the headers into
     * separate HTTP header values.
     */
    override fun requestQNADetails(headers: MAPIHeadersMap, documentSRL: String): Flowable<QNADetailsResponse> =
        mapiClient.requestQNADetails(headers, documentSRL)
}
