/*
 * Keeps one shared controller over the activity's support FragmentManager that puts numbered
 * screen types into the single container R.id.flContent and keeps the toolbar in step with
 * whichever screen is on top. Each type number is also its fragment tag and its back-stack entry
 * name, written as a decimal string. Screens are built by createFragment, which also sets the
 * navigation button, toolbar buttons and floating action button, while callers set the title
 * themselves. On every back-stack change, onBackStackChanged turns the top entry name, or the
 * current fragment's tag when the stack is empty, back into a type number. It then reapplies
 * title, menus and floating action button and refreshes the QNA screens. getInstance(activity)
 * must run before the no-argument getInstance is used.
 */
package com.talnoria.mobile_player.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.MainActivity;
import com.talnoria.mobile_player.download.box.DownloadBoxCourseFragment;
import com.talnoria.mobile_player.download.box.DownloadBoxLectureFragment;
import com.talnoria.mobile_player.download.box.DownloadBoxProductFragment;
import com.talnoria.mobile_player.lecture.LectureFragment;
import com.talnoria.mobile_player.lecture.qna.QNADetailsFragment;
import com.talnoria.mobile_player.lecture.qna.QNAListFragment;
import com.talnoria.mobile_player.lecture.qna.QNAWriteFragment;
import com.talnoria.mobile_player.product_course.ProductCourseFragment;

import java.util.List;

/**
 * The single static instance holds one activity and its fragment manager, and every transaction
 * below targets the same container.
 */
public class FragmentMgr implements FragmentManager.OnBackStackChangedListener {
    private static final String TAG = "FragmentMgr";

    /**
     * These numbers become tags and back-stack names through String.valueOf, e.g.
     * FRAGMENT_TYPE_LECTURE becomes "3", and onBackStackChanged parses them back, so each value
     * must stay unique.
     */
    public static final int FRAGMENT_TYPE_CHECK                 = 1;
    public static final int FRAGMENT_TYPE_PRODUCT_COURSE        = 2;
    public static final int FRAGMENT_TYPE_LECTURE               = 3;

    // DownloadBox
    public static final int FRAGMENT_TYPE_DOWNLOAD_BOX_PRODUCT  = 4;
    public static final int FRAGMENT_TYPE_DOWNLOAD_BOX_COURSE   = 5;
    public static final int FRAGMENT_TYPE_DOWNLOAD_BOX_LECTURE  = 6;
    public static final int FRAGMENT_TYPE_SETTINGS              = 7;
    public static final int FRAGMENT_TYPE_CUSTOMER_CENTER       = 8;
    public static final int FRAGMENT_TYPE_NETWORK_ERROR         = 9;
    public static final int FRAGMENT_TYPE_AUTH_ERROR            = 10;
    public static final int FRAGMENT_TYPE_LECTURE_QNA_LIST      = 11;
    public static final int FRAGMENT_TYPE_LECTURE_QNA_WRITE     = 12;
    public static final int FRAGMENT_TYPE_LECTURE_QNA_DETAILS   = 13;

    private FragmentManager mFragmentManager;
    private MainActivity mMainActivity;
    /**
     * Set by the first getInstance(activity) call and cleared by destroy.
     */
    private static FragmentMgr mFragmentMgr = null;

    /**
     * One-shot flag: set by setNeedToReload and consumed by checkToRefresh the next time the QNA
     * list comes on top.
     */
    private boolean mNeedToReload = false;

    private FragmentMgr(MainActivity activity) {
        mMainActivity = activity;
        mFragmentManager = mMainActivity.getSupportFragmentManager();
        // Because of this registration, onBackStackChanged also runs for pops queued by
        // clearBackStack and popBackStackToTag.
        mFragmentManager.addOnBackStackChangedListener(this);
    }

    /**
     * Builds the instance only on the first call; later calls return the existing one and ignore
     * the activity passed, so binding to a new activity needs destroy first.
     */
    public static synchronized FragmentMgr getInstance(MainActivity activity) {
        if (mFragmentMgr == null) {
            mFragmentMgr = new FragmentMgr(activity);
        }

        return mFragmentMgr;
    }

    /**
     * Logs an error and returns null when no instance has been built or destroy has run.
     */
    public static synchronized FragmentMgr getInstance() {
        if (mFragmentMgr == null) {
            Debug.logE(TAG, "mFragmentMgr is null");
        }

        return mFragmentMgr;
    }

    public void destroy() {
        // Drops the static reference so the next getInstance(activity) builds a fresh instance
        // bound to the activity given then.
        mFragmentMgr = null;
    }

    ///// 프래그먼트 Add 관련 START /////
    public void addFragment(int fragmentType) {
        // These overloads supply a null bundle and/or no back-stack entry, then fall through to
        // the full type-based add.
        addFragment(fragmentType, (Bundle)null, false);
    }

    public void addFragment(int fragmentType, boolean addToBackstack) {
        addFragment(fragmentType, (Bundle)null, addToBackstack);
    }

    public void addFragment(int fragmentType, Bundle bundle) {
        addFragment(fragmentType, bundle, false);
    }

    public void addFragment(int fragmentType, Bundle bundle, boolean addToBackstack) {
        // Title and, through createFragment, navigation button, toolbar buttons and floating
        // action button all change here, before commit queues the transaction to run later.
        String tag = getTagFromFragmentType(fragmentType);

        setTitle(fragmentType);

        Fragment fragment = createFragment(fragmentType, bundle);

        addFragment(fragment, tag, addToBackstack);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackstack) {
        addFragment(fragment, tag, addToBackstack, tag);
    }

    /**
     * add leaves any fragment already in the container underneath. The back-stack entry, if
     * requested, is named stackTag, which onBackStackChanged later parses as an int, so it must be
     * a type number string. Any exception, such as a commit after the activity has saved its
     * state, is printed and swallowed, so the caller gets no signal.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackstack, String stackTag) {
        try {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.flContent, fragment, tag);

            if (addToBackstack)
                fragmentTransaction.addToBackStack(stackTag);

            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ///// 프래그먼트 Add 관련 END /////

    ///// 프래그먼트 Replace 관련 START /////
    public void replaceFragment(int fragmentType) {
        // Same defaults as the add overloads, leading to the full type-based replace.
        replaceFragment(fragmentType, (Bundle)null, false);
    }

    public void replaceFragment(int fragmentType, boolean addToBackstack) {
        replaceFragment(fragmentType, (Bundle)null, addToBackstack);
    }

    public void replaceFragment(int fragmentType, Bundle bundle) {
        replaceFragment(fragmentType, bundle, false);
    }

    public void replaceFragment(int fragmentType, Bundle bundle, boolean addToBackstack) {
        // Tag and back-stack name are both the type number string, matching what
        // getTagFromFragmentType produces.
        String tag = String.valueOf(fragmentType);
        setTitle(fragmentType);

        Fragment fragment = createFragment(fragmentType, bundle);

        replaceFragment(fragment, tag, addToBackstack, tag);
    }

    /**
     * The fragment is tagged with stackName rather than its type number and gets no back-stack
     * entry, so getFragment, removeFragment and isCurrentFragment for that type will not find it.
     */
    public void replaceFragment(int fragmentType, String stackName) {
        setTitle(fragmentType);
        Fragment fragment = createFragment(fragmentType, null);
        replaceFragment(fragment, stackName, false, null);
    }

    /**
     * replace removes every fragment currently in the container before adding the new one; with a
     * back-stack entry that removal is undone on pop. Exceptions are swallowed as in addFragment.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackstack, String stackTag) {
        try {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.flContent, fragment, tag);

            if (addToBackstack)
                fragmentTransaction.addToBackStack(stackTag);

            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ///// 프래그먼트 Replace 관련 END /////

    ///// 프래그먼트 Show 관련 START /////
    public boolean showFragment(Fragment fragment, String tag) {
        // tag must be a decimal type number, or Integer.valueOf throws NumberFormatException
        // before any transaction starts. Only the title is updated here; navigation button,
        // toolbar buttons and floating action button keep their previous state, and no back-stack
        // entry is made.
        setTitle(Integer.valueOf(tag));
        mFragmentManager.beginTransaction()
                .replace(R.id.flContent, fragment, tag)
                .commit();

        return true;
    }

    /**
     * 원하는 프래그먼트를 보여준다.
     * @param fragmentType
     * @param bundle
     * @param isClearBackStack - true인 경우는 fragment를 show 할 때 이전 프래그먼트를 백스택에서 지운다.
     *                            (ex. 사이드 메뉴에서 다른 프래그먼트로 이동할 때)
     * @return boolean - 프래그먼트를 Show 했으면 return true,
     *                    현재 프래그먼트여서 Show 하지 않았으면 return false
     */
    public boolean showFragment(int fragmentType, Bundle bundle, boolean isClearBackStack) {
        // Order of outcomes: the same screen already on top returns false; reaching an earlier
        // instance by popping returns true; otherwise the stack is emptied and a new fragment
        // made. Example: entries "3","11","13" with "13" on top and showFragment(11, b, false):
        // "13" differs from "11", popBackStackToTag pops "13", stops at "11" and returns true, and
        // nothing new is created.
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.flContent);
        String tag = String.valueOf(fragmentType);

        // The title is set even on the paths that return false or reuse an existing instance.
        setTitle(fragmentType);

        Fragment fragment = null;
        // 같은 프래그먼트인 경우 return
        if (!isClearBackStack) {
            if (currentFragment != null) {
                if (currentFragment.getTag().equals(tag))
                    return false;
            }

            // 백스택에 저장되어있는 지 찾아본다.
            if (popBackStackToTag(fragmentType)) {
                // The existing instance is reused, so the bundle passed in is not applied to it.
                return true;
            }
        }

        // 나머지 프래그먼트의 경우
        // 백스택에 저장된 프래그먼트를 없앤다.
        clearBackStack();

        // The pops from clearBackStack are queued before this transaction. PRODUCT_COURSE replaces
        // the container with no back-stack entry, becoming the root screen; every other type is
        // added on top with an entry named by its tag, so popping it reveals what lies beneath.
        if (fragmentType == FRAGMENT_TYPE_PRODUCT_COURSE) { // ProductCourseFragment의 경우
            fragment = createFragment(fragmentType, bundle);
            mFragmentManager.beginTransaction().replace(R.id.flContent, fragment, tag).commit();
        } else {
            fragment = createFragment(fragmentType, bundle);
            mFragmentManager.beginTransaction()
                    .add(R.id.flContent, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }

        return true;
    }
    ///// 프래그먼트 Show 관련 END /////

    ///// 프래그먼트 Remove 관련 START /////
    public void removeFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commit();
    }

    public void removeFragment(int fragmentType) {
        String tag = String.valueOf(fragmentType);
        // Does nothing when no fragment carries the type's tag.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null)
            removeFragment(fragment);
    }
    ///// 프래그먼트 Remove 관련 END /////

    public boolean isCurrentFragment(int fragmentType) {
        // The container's current fragment is matched only by its tag against the type number
        // string, so a fragment tagged otherwise never counts as current.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.flContent);

        boolean b = false;
        if (fragment != null)
            if (fragment.getTag().equals(String.valueOf(fragmentType)))
                b = true;

        Debug.logD(TAG, "isCurrentFragment(fragmentType:" + fragmentType + ") => " + b);
        return b;
    }

    public Fragment currentFragment() {
        return mFragmentManager.findFragmentById(R.id.flContent);
    }

    public Fragment getFragment(int fragmentType) {
        String tag = String.valueOf(fragmentType);
        return mFragmentManager.findFragmentByTag(tag);
    }

    ///// BackStack 관련 START /////
    public void clearBackStack() {
        // The count is read once and one pop queued per entry; popBackStack is asynchronous, so
        // the count would not drop while this loop runs.
        try {
            int backStackEntryCount = mFragmentManager.getBackStackEntryCount();

            while (backStackEntryCount-- > 0) {
                mFragmentManager.popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 백스택에서 해당 태그가 맨 위에 올 때까지 꺼낸다. 하나라도 꺼냈으면 true
    public boolean popBackStackToTag(int fragmentType) {
        // Walks entries from the top down, queueing a pop for each name that differs and stopping
        // at the first match; nothing happens when no fragment carries the tag. Queued pops leave
        // the indexes read here valid. Example: root "2" placed without an entry under entries
        // "3","11": tag "2" is found, no entry matches, both are popped and true comes back,
        // leaving the root showing. If the matching entry is already on top, false comes back and
        // showFragment goes on to clear the stack and create a new instance.
        String tag = String.valueOf(fragmentType);

        boolean b = false;

        if (mFragmentManager.findFragmentByTag(tag) != null) {
            for (int index = mFragmentManager.getBackStackEntryCount()-1; index >= 0; index--) {
                String stackTag = mFragmentManager.getBackStackEntryAt(index).getName();
                if (stackTag.equals(tag)) {
                    break;
                }

                mFragmentManager.popBackStack();
                b = true;
            }
        }

        return b;
    }

    /**
     * Queues one pop and reports true whatever the stack holds, even when empty.
     */
    public boolean popBackStack() {
        Debug.logD(TAG, "popBackStack() -- backStackEntryCount = " + mFragmentManager.getBackStackEntryCount());
        mFragmentManager.popBackStack();

        return true;
    }

    /**
     * Runs the pop at once and returns the library's result, false when there was nothing to pop.
     */
    public boolean popBackStackImmediate() {
        Debug.logD(TAG, "popBackStackImmediate() -- backStackEntryCount = " + mFragmentManager.getBackStackEntryCount());

        return mFragmentManager.popBackStackImmediate();
    }

    public int getBackStackCount() {
        return mFragmentManager.getBackStackEntryCount();
    }
    ///// BackStack 관련 END /////

    ///// Fragment 생성 관련 START /////
    public static String getTagFromFragmentType(int fragmentType) {
        // 현재는 간단하게 fragmentType을 그대로 tag로 사용하고 있다.
        return String.valueOf(fragmentType);
    }

    public Fragment createFragment(int fragmentType) {
        return createFragment(fragmentType, null);
    }

    /**
     * Maps each type to a new instance; an unknown type yields null. Arguments are attached only
     * when both fragment and bundle exist. The toolbar and floating action button are reapplied
     * for the type even if the fragment is never shown.
     */
    public Fragment createFragment(int fragmentType, Bundle bundle) {

        Fragment fragment = null;

        switch (fragmentType) {
            case FRAGMENT_TYPE_CHECK:
                fragment = new CheckFragment();
                break;
            case FRAGMENT_TYPE_PRODUCT_COURSE:
                fragment = new ProductCourseFragment();
                break;
            case FRAGMENT_TYPE_LECTURE:
                fragment = new LectureFragment();
                break;
            case FRAGMENT_TYPE_DOWNLOAD_BOX_PRODUCT:
                fragment = new DownloadBoxProductFragment();
                break;
            case FRAGMENT_TYPE_DOWNLOAD_BOX_COURSE:
                fragment = new DownloadBoxCourseFragment();
                break;
            case FRAGMENT_TYPE_DOWNLOAD_BOX_LECTURE:
                fragment = new DownloadBoxLectureFragment();
                break;
            case FRAGMENT_TYPE_SETTINGS:
                fragment = new SettingsFragment();
                break;
            case FRAGMENT_TYPE_CUSTOMER_CENTER:
                fragment = new CustomerCenterFragment();
                break;
            case FRAGMENT_TYPE_NETWORK_ERROR:
                fragment = new NetworkErrorFragment();
                break;
            case FRAGMENT_TYPE_AUTH_ERROR:
                fragment = new AuthErrorFragment();
                break;
            case FRAGMENT_TYPE_LECTURE_QNA_LIST:
                fragment = new QNAListFragment();
                break;
            case FRAGMENT_TYPE_LECTURE_QNA_WRITE:
                fragment = new QNAWriteFragment();
                break;
            case FRAGMENT_TYPE_LECTURE_QNA_DETAILS:
                fragment = new QNADetailsFragment();
                break;
        }

        if (fragment != null && bundle != null)
            fragment.setArguments(bundle);

        // 프래그먼트가 추가될 때마다 상단 메뉴 처리
        setNavigationButton(fragmentType);

        // 프래그먼트별 커스텀 메뉴를 처리한다.
        setCustomMenu(fragmentType);

        // FloatingActionButton
        checkFloatingActionButton(fragmentType);

        return fragment;
    }

    /*
    백버튼 처리와 비슷하게 동작되도록
    A -> B
    B -> C
    C -> B  : B가 보여질 때 백버튼의 Title을 보여줌
            따라서 상단메뉴에 백버튼을 보여줄지 말지는 그 전에 보여졌었던 프래그먼트들을 비교한다.
            A -> B -> C -> D   : C -> D일 때 네비게이션 버튼은 없다. C에서 D가 보여져야하기 때문에
            A -> B -> C -> A   : B에서 C로 갈 때 네비게이션 버튼이 있어야 한다. C에서 A처럼 즐겨찾는 메뉴로 이동하기 때문에
            A -> B -> C -> D -> C -> B : D -> C -> B로 갔을 때 B에서 C로 갈 때 네비게이션 버튼이 있어야 한다.
    네비게이션 버튼을 보여줄 프래그먼트들을 기입한다.
    * */
    private void setNavigationButton(int fragmentType) {
        // Types not listed leave the navigation button as it was.
        switch (fragmentType) {
            case FRAGMENT_TYPE_CHECK:
            case FRAGMENT_TYPE_PRODUCT_COURSE:
            case FRAGMENT_TYPE_NETWORK_ERROR:
            case FRAGMENT_TYPE_AUTH_ERROR:
                mMainActivity.setNavigationButton(true);
                break;
            case FRAGMENT_TYPE_LECTURE:
            case FRAGMENT_TYPE_SETTINGS:
            case FRAGMENT_TYPE_DOWNLOAD_BOX_PRODUCT:
            case FRAGMENT_TYPE_DOWNLOAD_BOX_COURSE:
            case FRAGMENT_TYPE_DOWNLOAD_BOX_LECTURE:
            case FRAGMENT_TYPE_CUSTOMER_CENTER:
            case FRAGMENT_TYPE_LECTURE_QNA_LIST:
            case FRAGMENT_TYPE_LECTURE_QNA_WRITE:
            case FRAGMENT_TYPE_LECTURE_QNA_DETAILS:
                mMainActivity.setNavigationButton(false);
                break;
        }
    }
    ///// Fragment 생성 관련 END /////

    /** title 설정
     * @param fragmentType - title에 따라 프래그먼트 유형
     * */
    public void setTitle(int fragmentType) {
        // QNA_WRITE and unknown types leave title null, so the previous screen's title stays.
        String title = null;

        switch (fragmentType) {
            case FRAGMENT_TYPE_CHECK:
            case FRAGMENT_TYPE_PRODUCT_COURSE:
                title = mMainActivity.getString(R.string.fragment_title_my_class);
                break;
            case FRAGMENT_TYPE_LECTURE:
                title = mMainActivity.getString(R.string.fragment_title_lecture);
                break;
            case FRAGMENT_TYPE_DOWNLOAD_BOX_PRODUCT:
                title = mMainActivity.getString(R.string.fragment_title_download_box_product);
                break;
            case FRAGMENT_TYPE_DOWNLOAD_BOX_COURSE:
                title = mMainActivity.getString(R.string.fragment_title_download_box_course);
                break;
            case FRAGMENT_TYPE_DOWNLOAD_BOX_LECTURE:
                title = mMainActivity.getString(R.string.fragment_title_download_box_lecture);
                break;
            case FRAGMENT_TYPE_SETTINGS:
                title = mMainActivity.getString(R.string.fragment_title_settings);
                break;
            case FRAGMENT_TYPE_CUSTOMER_CENTER:
                title = mMainActivity.getString(R.string.fragment_title_customer_center);
                break;
            case FRAGMENT_TYPE_LECTURE_QNA_LIST:
                title = mMainActivity.getString(R.string.fragment_title_lecture_qna_list);
                break;
            case FRAGMENT_TYPE_LECTURE_QNA_WRITE:
                break;
            case FRAGMENT_TYPE_LECTURE_QNA_DETAILS:
                title = mMainActivity.getString(R.string.fragment_title_lecture_qna_details);
                break;
        }

        if (title != null)
            mMainActivity.setTitle(title);
    }

    /**
     * Only PRODUCT_COURSE and LECTURE show any of the three toolbar buttons; every other type,
     * unknown ones included, hides all three.
     */
    private void setCustomMenu(int fragmentType) {
        switch (fragmentType) {
            case FRAGMENT_TYPE_PRODUCT_COURSE:
                mMainActivity.showToolbarNotiButton(true);
                mMainActivity.showToolbarAttendButton(true);
                mMainActivity.showToolbarQNAButton(false);
                break;
            case FRAGMENT_TYPE_LECTURE:
                mMainActivity.showToolbarNotiButton(false);
                mMainActivity.showToolbarAttendButton(false);
                mMainActivity.showToolbarQNAButton(true);
                break;
            default:
                mMainActivity.showToolbarNotiButton(false);
                mMainActivity.showToolbarAttendButton(false);
                mMainActivity.showToolbarQNAButton(false);
                break;
        }
    }

    /**
     * SETTINGS and CUSTOMER_CENTER hide the floating action button; every other type leaves the
     * decision to the activity.
     */
    private void checkFloatingActionButton(int fragmentType) {
        switch (fragmentType) {
            case FRAGMENT_TYPE_SETTINGS:
            case FRAGMENT_TYPE_CUSTOMER_CENTER:
                mMainActivity.hideFloatingActionButton();
                break;
            default:
                mMainActivity.checkFloatingActionButton();
                break;
        }
    }

    /**
     * The fragment is read back by its type tag and cast; a missing fragment or another class
     * under that tag throws inside the try and is only printed.
     */
    private void checkToRefresh(int fragmentType) {
        try {
            switch (fragmentType) {
                case FRAGMENT_TYPE_LECTURE_QNA_LIST:
                    boolean needScroll = false;
                    // Consuming the flag here means only the first list refresh after
                    // setNeedToReload asks for scrolling; later ones pass false.
                    if (mNeedToReload) {
                        mNeedToReload = false;
                        needScroll = true;
                    }
                    ((QNAListFragment)getFragment(fragmentType)).refresh(needScroll, false);
                    break;
                case FRAGMENT_TYPE_LECTURE_QNA_DETAILS:
                    ((QNADetailsFragment)getFragment(fragmentType)).refresh();
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 여러 상황에서 메뉴 및 FAB를 refresh 해주고 싶을 때 */
    public void refreshMenuAndFB() {
        // Delegates entirely to the activity's refresh.
        mMainActivity.refresh();
    }

    /**
     * Logs back-stack names from top to bottom, then every fragment the manager holds; null slots
     * are skipped but still advance the index.
     */
    private void DEBUG_BACKSTACK_PRINT() {
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        Debug.logD("DEBUG_BACKSTACK_PRINT", "backStackEntryCount = " + backStackEntryCount);

        for (int i = backStackEntryCount-1; i >= 0; i--) {
            String stackTag = mFragmentManager.getBackStackEntryAt(i).getName();
            Debug.logD("DEBUG_BACKSTACK_PRINT", "index = " + i + ", stackTag = " + stackTag);
        }

        List fragmentList = mFragmentManager.getFragments();

        Debug.logD("DEBUG_BACKSTACK_PRINT", "fragmentList.size = " + fragmentList.size());

        int i = 0;
        for (Object obj : fragmentList) {
            if (obj != null) {
                Fragment fragment = (Fragment)obj;
                Debug.logD("DEBUG_BACKSTACK_PRINT", "i = " + i + ", fragment.getTag() = " + fragment.getTag());
            }

            ++i;
        }
    }

    /**
     * Runs after each back-stack change, whether a commit with addToBackStack or a pop, and
     * re-derives all toolbar state from the screen now on top.
     */
    @Override
    public void onBackStackChanged() {
        Debug.logD(TAG, "onBackStackChanged()");

        // DEBUG
        DEBUG_BACKSTACK_PRINT();

        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        Debug.logD(TAG, "backStackEntryCount = " + backStackEntryCount);

        String tag = null;

        // With entries present the top entry's name decides the screen; with none, the container's
        // fragment does, which covers a PRODUCT_COURSE root placed without an entry.
        if (backStackEntryCount > 0) {
            tag = mFragmentManager.getBackStackEntryAt(backStackEntryCount-1).getName();
        } else {
            Fragment fragment = mFragmentManager.findFragmentById(R.id.flContent);
            if (fragment == null) {
                Debug.logE(TAG, "currentFragment is null");
                return;
            }

            tag = fragment.getTag();
            Debug.logD(TAG, "class name = " + fragment.getClass().getName());
        }

        Debug.logD(TAG, "tag = " + tag);

        // This parse is unguarded, so every back-stack name and root tag reaching here must be a
        // decimal type number.
        int fragmentType = Integer.parseInt(tag);

        // 상단 네이게이션 처리
        setNavigationButton(fragmentType);
        // title 처리
        setTitle(fragmentType);
        // 커스텀 메뉴 처리
        setCustomMenu(fragmentType);
        // Fab 처리
        checkFloatingActionButton(fragmentType);

        // The refresh comes last, after the toolbar has been set for the screen now on top.
        checkToRefresh(fragmentType);
    }

    /**
     * The flag stays set until the QNA list next comes on top through onBackStackChanged.
     */
    public void setNeedToReload() {
        mNeedToReload = true;
    }
}
