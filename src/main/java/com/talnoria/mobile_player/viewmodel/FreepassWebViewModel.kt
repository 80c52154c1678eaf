/*
 * Adds a loading flag, initially false, to the shared toolbar state of BaseViewModel.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

class FreepassWebViewModel(app: Application) : BaseViewModel(app) {


    val liveIsLoading = MutableLiveData(false)
}
