/*
 * Adds nothing to BaseViewModel, so it carries only the shared toolbar state.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Application

class SettingsViewModel(app: Application) : BaseViewModel(app) {
}
