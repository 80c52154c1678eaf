/*
 * Holds only a loading flag that starts false, and extends AndroidViewModel directly instead of
 * BaseViewModel.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class FreepassFragmentViewModel(val app: Application) : AndroidViewModel(app) {
    val liveIsLoading = MutableLiveData(false)
}
