package com.talnoria.mobile_player.viewmodel

import android.app.Application

/**
 * Adds nothing to BaseViewModel; it gives a wrapping screen its own ViewModel type.
 */
class BaseFragmentWrapperViewModel(override val app: Application) : BaseViewModel(app)
