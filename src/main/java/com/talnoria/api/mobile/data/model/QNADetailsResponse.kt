/*
 * Holds the details of one question: a status code, meta, and a Result wrapping Data, which holds
 * the question Content and its array of Comment entries. Data counts any comment as the question
 * having been answered and builds answer text only from the first comment, while Content builds
 * the question header line and body. The nested classes are inner, so each instance is tied to an
 * enclosing QNADetailsResponse. Every display helper turns null fields into an empty string or a
 * default instead of throwing.
 */
package com.talnoria.api.mobile.data.model

import com.talnoria.api.mobile.extension.toFormattedDate
import com.talnoria.api.mobile.extension.toPartlyHiddenString
import com.talnoria.api.mobile.extension.unescapeHtml

data class QNADetailsResponse (
    var code         : Int    = 0,
    var meta: Meta? = null,
    var result: Result<Data>? = null) {
        inner class Data (
            var content : Content? = null,
            var comments    : Array<Comment?>?) {

            /**
             * Returns the waiting label when comments is null or empty and the completed label
             * otherwise, so one comment, even a null entry, counts as answered.
             */
            fun readAnswerState() : String {
                if( comments.isNullOrEmpty() ) {
                    return "답변 대기"
                }else {
                    return "답변 완료"
                }
            }

            fun readAnswerInfo() : String {
                if( comments.isNullOrEmpty() ) {
                    return ""
                }else {
                    // Only the first comment is used as the answer, and its user_id goes through
                    // toPartlyHiddenString before display.
                    val teacherName = comments?.get(0)?.user_id?.toPartlyHiddenString() ?: ""
                    val answerDate = comments?.get(0)?.regdate?.toFormattedDate() ?: ""
                    // Joins the two parts with " / ", so a null first comment yields " / " with
                    // both sides empty.
                    return String.format("%s / %s",teacherName,answerDate)
                }
            }

            fun readAnswerContent() : String {
                if( comments.isNullOrEmpty() ) {
                    return ""
                }else {
                    // The non-null assertion relies on the isNullOrEmpty check above, and a null
                    // first entry or null content still gives an empty string.
                    return comments!![0]?.content?.unescapeHtml() ?: ""
                }
            }
        }

        inner class Content (
            var document_srl    : String? = null,
            var module_srl  : String? = null,
            var category_srl    : String? = null,
            var is_notice       : String? = null,
            var title        : String? = null,
            var content      : String? = null,
            var uploaded_count     : String? = null,
            var user_id            : String? = null,
            var user_name         : String? = null,
            var nick_name     : String? = null,
            var member_srl        : String? = null,
            var email_address          : String? = null,
            var extra_vars           : String? = null,
            var regdate            : String? = null,
            var readed_count      : String? = null,
            var last_update      : String? = null,
            var last_updater       : String? = null,
            var status             : String? = null,
            var comment_status     : String? = null,
            var priority    : String? = null,
            var comment_count  : String? = null,
            var extra_category      : String? = null,
            var saleinfo_id            : String? = null,
            var teacher_id      : String? = null,
            var answer_yn     : String? = null,
            var refund_category     : String? = null,
            var refund_year          : String? = null)
        {
            fun readReadCountString() : String {
                // The fallback is the number 0 rather than a string, so a null count renders as
                // "조회수 : 0".
                val read_cnt = readed_count ?: 0
                return "조회수 : $read_cnt"
            }
            fun readQuestionInfo() : String {
                val userIdOrName = user_id?.toPartlyHiddenString() ?: ""
                val regDate  = regdate?.toFormattedDate() ?: ""
                // Produces "id / date / view label", for example with both id and date null: " /
                // / 조회수 : 0".
                return String.format("%s / %s / %s",userIdOrName,regDate,readReadCountString())
            }
            fun readContent() : String {
                return content?.unescapeHtml() ?: ""
            }
        }

        inner class Comment (
            var comment_srl   : String? = null,
            var module_srl    : String? = null,
            var document_srl  : String? = null,
            var parent_srl    : String? = null,
            var is_secret     : String? = null,
            var content       : String? = null,
            var voted_count   : String? = null,
            var blamed_count  : String? = null,
            var notify_message: String? = null,
            var user_id       : String? = null,
            var user_name     : String? = null,
            var nick_name     : String? = null,
            var member_srl    : String? = null,
            var email_address : String? = null,
            var homepage      : String? = null,
            var uploaded_count: String? = null,
            var regdate       : String? = null,
            var last_update   : String? = null,
            var status        : String? = null,
            var ipaddress     : String? = null,
            var is_admin      : String? = null
        )
}
