/*
 * Groups named integer request codes, 0 through 3, as compile-time constants.
 */
package com.talnoria.mobile_player.activity

object ActivityRequestCode {
    const val NO_REQUEST_CODE = 0
    const val AUTH_ACTIVITY = 1
    const val FREEPASS_WEB_ACTIVITY = 2
    const val AUTH_LEAVE = 3
}
