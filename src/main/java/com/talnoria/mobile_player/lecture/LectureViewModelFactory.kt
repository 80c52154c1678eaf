/*
 * Builds LectureViewModel with the given application and course, which the default factory could
 * not supply.
 */
package com.talnoria.mobile_player.lecture

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talnoria.mobile_player.product_course.CourseItem

class LectureViewModelFactory(val app: Application, val courseItem: CourseItem?): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //다른 모델이 들어왔을시에 예외처리
        if(!modelClass.isAssignableFrom(LectureViewModel::class.java)){
            // Any other requested type is rejected instead of being cast wrongly.
            throw IllegalArgumentException()
        }
        return LectureViewModel(app,courseItem) as T
    }
}
