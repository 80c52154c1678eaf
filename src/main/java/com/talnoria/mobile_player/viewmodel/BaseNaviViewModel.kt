/*
 * Keeps the bottom navigation state: four items with icons and names, the selected index, and the
 * toolbar title and button flags inherited from BaseViewModel. Selecting an index first resets
 * every item to its plain icon, then marks one item as selected with its highlighted icon.
 * liveNaviItems holds the same array as naviItems, so changes to items are changes to shared
 * objects that observers of that array see.
 */
package com.talnoria.mobile_player.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.model.NaviItem

open class BaseNaviViewModel(override val app: Application) : BaseViewModel(app) {
    /**
     * Matches the four entries in each icon array and in naviItems.
     */
    protected val SIZE_OF_NAVI_ITEMS = 4

    /**
     * -1 means no item is selected.
     */
    var liveIndex = MutableLiveData(-1) // 네비 선택 인덱스
    var liveNaviItems = MutableLiveData<Array<NaviItem>>()

    protected val NAVI_ICONS =
        intArrayOf(R.drawable.ic_my_playlist, R.drawable.ic_freepass, R.drawable.ic_downloadlist, R.drawable.ic_mypage)

    protected val NAVI_ICONS_SELECTED =
        intArrayOf(R.drawable.ic_my_playlist_selected, R.drawable.ic_freepass_selected, R.drawable.ic_downloadlist_selected, R.drawable.ic_mypage_selected)

    /**
     * The first item starts selected, but its icon is still the plain one until selectNaviItem
     * runs.
     */
    val naviItems: Array<NaviItem> = arrayOf(
        NaviItem(NAVI_ICONS[0], "내 강의실", true),
        NaviItem(NAVI_ICONS[1], "프리패스 강좌 설정", false),
        NaviItem(NAVI_ICONS[2], "다운로드함", false),
        NaviItem(NAVI_ICONS[3], "마이페이지", false)
    )

    /**
     * Placed after naviItems so that init() publishes an already built array.
     */
    init {
        init()
    }

    /**
     * Sets the title only for indexes below the item count; for index 10, the title stays empty
     * after the reset.
     */
    fun selectNaviItem(index: Int) {
        selectNaviItem(index) {
            if (index < naviItems.size) {
                liveTitle.value = naviItems[index].name
            }
        }
    }

    /**
     * The attendance and notification buttons are shown only for index 0. The item to highlight is
     * index % 10, so 12 and 22 both highlight item 2 (downloads) and 10 highlights item 0.
     */
    fun selectNaviItem(index: Int, action: () -> Unit) {
        resetNaviItemSelection()
        liveIndex.value = index
        liveIsAttendButtonHidden.value = index != 0
        liveIsNotiButtonHidden.value = index != 0
        try {
            val items = liveNaviItems.value!!
            // An index whose remainder is 4 to 9 throws IndexOutOfBoundsException, which is
            // caught, so the item is not highlighted and action never runs, while the index and
            // button flags stay set.
            items[index % 10].select()
            items[index % 10].setIconID(NAVI_ICONS_SELECTED[index % 10])
            action()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns early when items were never published, leaving title and index untouched.
     */
    protected fun resetNaviItemSelection() {
        val items = liveNaviItems.value ?: return
        liveTitle.value = ""
        liveIndex.value = -1
        try {
            for (i in items.indices) {
                items[i].unselect()
                items[i].setIconID(NAVI_ICONS[i])
            }
        } catch(ex: NullPointerException) {
            ex.printStackTrace()
        } catch(ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets the title before publishing items so observers never see a stale title with the new
     * array.
     */
    protected fun init() {
        liveTitle.value = ""
        liveNaviItems.value = naviItems
    }
}
