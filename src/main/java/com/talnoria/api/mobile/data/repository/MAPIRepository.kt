/*
 * Contract for loading one Q&A document's details from header values and a document identifier.
 */
package com.talnoria.api.mobile.data.repository

import com.talnoria.api.mobile.data.model.MAPIHeadersMap
import com.talnoria.api.mobile.data.model.QNADetailsResponse

import io.reactivex.Flowable

interface MAPIRepository {
    fun requestQNADetails(headers: MAPIHeadersMap, documentSRL: String): Flowable<QNADetailsResponse>
}
