/*
 * Holds an alert's title and body, tagged as simple or network-error.
 */
package com.talnoria.api.mobile.data.model

data class AlertModel(val type: Type, val title: String, val content: String) {
    enum class Type {
        ALERT_TYPE_SIMPLE, ALERT_TYPE_NETWORK_ERROR
    }
}
