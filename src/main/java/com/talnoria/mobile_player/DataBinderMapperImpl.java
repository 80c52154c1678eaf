package com.talnoria.mobile_player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.databinding.ActivityBaseFragmentWrapperBindingImpl;
import com.talnoria.mobile_player.databinding.ActivityBaseNaviBindingImpl;
import com.talnoria.mobile_player.databinding.ActivityFreePassLectureDetailBindingImpl;
import com.talnoria.mobile_player.databinding.ActivityGeneralWebBindingImpl;
import com.talnoria.mobile_player.databinding.ActivitySettingsBindingImpl;
import com.talnoria.mobile_player.databinding.FragmentFreepassBindingImpl;
import com.talnoria.mobile_player.databinding.FragmentMyPageBindingImpl;
import com.talnoria.mobile_player.databinding.FragmentQnaDetailsBindingImpl;
import com.talnoria.mobile_player.databinding.Toolbar2BindingImpl;
import com.talnoria.mobile_player.databinding.ToolbarBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's ten data-binding layouts to their binding classes. A layout's root view must
 * carry the tag "layout/<name>_0" that its binding class was generated for.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBASEFRAGMENTWRAPPER = 1;

  private static final int LAYOUT_ACTIVITYBASENAVI = 2;

  private static final int LAYOUT_ACTIVITYFREEPASSLECTUREDETAIL = 3;

  private static final int LAYOUT_ACTIVITYGENERALWEB = 4;

  private static final int LAYOUT_ACTIVITYSETTINGS = 5;

  private static final int LAYOUT_FRAGMENTFREEPASS = 6;

  private static final int LAYOUT_FRAGMENTMYPAGE = 7;

  private static final int LAYOUT_FRAGMENTQNADETAILS = 8;

  private static final int LAYOUT_TOOLBAR = 9;

  private static final int LAYOUT_TOOLBAR2 = 10;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.activity_base_fragment_wrapper, LAYOUT_ACTIVITYBASEFRAGMENTWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.activity_base_navi, LAYOUT_ACTIVITYBASENAVI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.activity_free_pass_lecture_detail, LAYOUT_ACTIVITYFREEPASSLECTUREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.activity_general_web, LAYOUT_ACTIVITYGENERALWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.fragment_freepass, LAYOUT_FRAGMENTFREEPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.fragment_qna_details, LAYOUT_FRAGMENTQNADETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talnoria.mobile_player.R.layout.toolbar2, LAYOUT_TOOLBAR2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEFRAGMENTWRAPPER: {
          if ("layout/activity_base_fragment_wrapper_0".equals(tag)) {
            return new ActivityBaseFragmentWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_fragment_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASENAVI: {
          if ("layout/activity_base_navi_0".equals(tag)) {
            return new ActivityBaseNaviBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_navi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFREEPASSLECTUREDETAIL: {
          if ("layout/activity_free_pass_lecture_detail_0".equals(tag)) {
            return new ActivityFreePassLectureDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_free_pass_lecture_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERALWEB: {
          if ("layout/activity_general_web_0".equals(tag)) {
            return new ActivityGeneralWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_general_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREEPASS: {
          if ("layout/fragment_freepass_0".equals(tag)) {
            return new FragmentFreepassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_freepass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new FragmentMyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQNADETAILS: {
          if ("layout/fragment_qna_details_0".equals(tag)) {
            return new FragmentQnaDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qna_details is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR2: {
          if ("layout/toolbar2_0".equals(tag)) {
            return new Toolbar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * None of the app's data-binding layouts has a merge root, so a view array never maps to a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The app's binding adapters are its own static functions, so it depends on no other module's
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "baseNaviViewModel");
      sKeys.put(2, "isAttendButtonHidden");
      sKeys.put(3, "isAttendButtonVisible");
      sKeys.put(4, "isNotiButtonHidden");
      sKeys.put(5, "isNotiButtonVisible");
      sKeys.put(6, "isQnAButtonVisible");
      sKeys.put(7, "navigationIconID");
      sKeys.put(8, "title");
      sKeys.put(9, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_base_fragment_wrapper_0", com.talnoria.mobile_player.R.layout.activity_base_fragment_wrapper);
      sKeys.put("layout/activity_base_navi_0", com.talnoria.mobile_player.R.layout.activity_base_navi);
      sKeys.put("layout/activity_free_pass_lecture_detail_0", com.talnoria.mobile_player.R.layout.activity_free_pass_lecture_detail);
      sKeys.put("layout/activity_general_web_0", com.talnoria.mobile_player.R.layout.activity_general_web);
      sKeys.put("layout/activity_settings_0", com.talnoria.mobile_player.R.layout.activity_settings);
      sKeys.put("layout/fragment_freepass_0", com.talnoria.mobile_player.R.layout.fragment_freepass);
      sKeys.put("layout/fragment_my_page_0", com.talnoria.mobile_player.R.layout.fragment_my_page);
      sKeys.put("layout/fragment_qna_details_0", com.talnoria.mobile_player.R.layout.fragment_qna_details);
      sKeys.put("layout/toolbar_0", com.talnoria.mobile_player.R.layout.toolbar);
      sKeys.put("layout/toolbar2_0", com.talnoria.mobile_player.R.layout.toolbar2);
    }
  }
}
