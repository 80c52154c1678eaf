/*
 * Holds one fixed web address as a public constant and keeps no other state.
 */
package com.talnoria.mobile_player.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class FreepassViewModel(app: Application) : AndroidViewModel(app) {

    val FREEPASS_URL = "https://portal.example/app/main/main"
}
