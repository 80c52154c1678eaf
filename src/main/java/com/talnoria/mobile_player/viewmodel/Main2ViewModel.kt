/*
 * Uses BaseNaviViewModel unchanged, inheriting its navigation state and selection logic.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Application

class Main2ViewModel(override val app: Application) : BaseNaviViewModel(app) {

}
