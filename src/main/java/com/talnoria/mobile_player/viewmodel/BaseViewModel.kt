/*
 * Holds toolbar state shared by subclass view models: a title, an optional navigation icon
 * resource, and two flags that hide the attendance and notification buttons until a subclass shows
 * them.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

open class BaseViewModel(open val app: Application) : AndroidViewModel(app) {
    val liveTitle = MutableLiveData("")
    val liveNavigationIconID = MutableLiveData<Int?>(null)  // 툴바 네비게이션 아이콘

    val liveIsAttendButtonHidden = MutableLiveData(true) // 출석하기 버튼
    val liveIsNotiButtonHidden = MutableLiveData(true) // 알림 버튼
}
