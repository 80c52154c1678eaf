/*
 * Identifiers for one Q&A post, Serializable so they can travel in fragment arguments.
 */
package com.talnoria.mobile_player.lecture.qna

import java.io.Serializable

data class QNADetailsInfo(
    @JvmField var bizCode: String,
    @JvmField var teacherId: String,
    @JvmField var documentSrl: String,
    @JvmField var status: String
): Serializable
