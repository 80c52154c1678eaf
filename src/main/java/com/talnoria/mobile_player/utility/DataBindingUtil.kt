/*
 * Data binding adapters that let layout attributes set an image resource, a text color or a
 * toolbar navigation icon, and swap the main content fragment. The navigation adapter reads the
 * bound index and, for detail screens, extras from the hosting activity's intent. It then replaces
 * whatever sits in the content container. Layouts bind an index, typically from BaseNaviViewModel,
 * so each index change runs one fragment transaction.
 */
package com.talnoria.mobile_player.utility

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment

import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.download.box.DownloadBoxCourseFragment
import com.talnoria.mobile_player.download.box.DownloadBoxLectureFragment
import com.talnoria.mobile_player.download.box.DownloadBoxProductFragment
import com.talnoria.mobile_player.fragment.FreepassFragment
import com.talnoria.mobile_player.fragment.MyPageFragment
import com.talnoria.mobile_player.lecture.LectureFragment
import com.talnoria.mobile_player.product_course.CourseItem
import com.talnoria.mobile_player.product_course.ProductCourseFragment

/**
 * A null view is ignored; otherwise resID must be a valid drawable resource.
 */
@BindingAdapter("src")
fun bindImageViewAndResID(iv: ImageView?, resID: Int) {
    iv?.setImageResource(resID)
}

/**
 * The color is a packed color value, not a color resource ID.
 */
@BindingAdapter("textColor")
fun bindTextViewAndTextColor(tv: TextView?, color: Int) {
    tv?.setTextColor(color)
}

/**
 * The bound FrameLayout only supplies the context; the fragment is always placed in
 * R.id.flContent, which need not be this view.
 */
@BindingAdapter("naviIndex")
fun bindNaviIndexAndFragment(frameLayout: FrameLayout?, naviIndex: Int) {
    frameLayout?.let {
        val context = it.context
        // When the view's context is not itself an AppCompatActivity (for example a wrapped
        // context), no transaction runs and the content stays as it was.
        if (context is AppCompatActivity) {
            context.supportFragmentManager.beginTransaction().run {
                val bundle = Bundle()
                // Indexes 0 to 3 match the four bottom navigation items; 10, 12 and 22 are detail
                // screens whose arguments come from the activity's intent.
                val transactionFragment = when (naviIndex) {
                    0 -> {  // 내 강의실
                        ProductCourseFragment()
                    }

                    1 -> {  // 프리패스 강좌 설정
                        FreepassFragment()
                    }

                    2 -> {  // 다운로드함
                        DownloadBoxProductFragment()
                    }

                    3 -> {  // 마이페이지
                        MyPageFragment.newInstance()
                    }

                    10 -> { // 강의
                        LectureFragment().apply {
                            if (context is Activity) {
                                val courseItem =
                                    context.intent.getParcelableExtra<CourseItem>("EXTRA_COURSE_ITEM")
                                // If the intent has no course item, the lecture fragment is
                                // created without arguments.
                                if (courseItem != null) {
                                    bundle.putParcelable("EXTRA_COURSE_ITEM", courseItem)
                                    this.arguments = bundle
                                }
                            }
                        }
                    }

                    12 -> { // 다운로드 강좌
                        if (context is Activity) {
                            // Missing string extras arrive as null and a missing product ID
                            // arrives as -1, so the fragment must cope with both.
                            DownloadBoxCourseFragment.newInstance(
                                context.intent.getStringExtra("FRAGMENT_ARGUMENTS_PRODUCT_NAME"),
                                context.intent.getStringExtra("FRAGMENT_ARGUMENTS_BIZ_CODE"),
                                context.intent.getIntExtra("FRAGMENT_ARGUMENTS_PRODUCT_ID", -1))
                        } else {
                            DownloadBoxProductFragment()
                        }
                    }

                    22 -> { // 다운로드 상세
                        if (context is Activity) {
                            // Both IDs fall back to -1 when the intent lacks them.
                            DownloadBoxLectureFragment.newInstance(
                                context.intent.getStringExtra("FRAGMENT_ARGUMENTS_COURSE_NAME"),
                                context.intent.getStringExtra("FRAGMENT_ARGUMENTS_BIZ_CODE"),
                                context.intent.getIntExtra("FRAGMENT_ARGUMENTS_PRODUCT_ID", -1),
                                context.intent.getIntExtra("FRAGMENT_ARGUMENTS_COURSE_ID", -1))
                        } else {
                            DownloadBoxProductFragment()
                        }
                    }

                    else -> {
                        // Any unknown index shows an empty fragment rather than leaving the old
                        // one.
                        Fragment()
                    }
                }
                // replace removes every fragment currently in the container before adding the new
                // one.
                replace(R.id.flContent, transactionFragment)
                // Allows the commit even after the activity has saved its state, at the cost of
                // possibly losing this change on restore.
                commitAllowingStateLoss()
            }
        }
    }
}

/**
 * A null resource clears the icon; a non-null one must be a valid drawable.
 */
@BindingAdapter("setNavigationIcon")
fun bindNavigationIcon(toolbar: Toolbar?, resID: Int?) {
    if (resID == null) {
        toolbar?.navigationIcon = null
    } else {
        toolbar?.setNavigationIcon(resID)
    }
}
