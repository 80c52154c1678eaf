/*
 * Gives typed access to the notice list screen under a LinearLayout root: an empty-state image and
 * layout, layouts for the content and the list, the ListView itself, the included toolbar and a
 * divider view. inflate builds the layout and calls bind. bind fetches the seven children by id in
 * turn and wraps the toolbar in a ToolbarBinding. The first missing id ends the lookups with a
 * NullPointerException naming it.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ActivityNotiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewNone;

  @NonNull
  public final RelativeLayout layoutNoNoti;

  @NonNull
  public final RelativeLayout layoutNotiContent;

  @NonNull
  public final RelativeLayout layoutNotiList;

  @NonNull
  public final ListView lvNotiList;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Typed only as View, so a view of any class under that id satisfies the lookup.
   */
  @NonNull
  public final View vProductDivider;

  private ActivityNotiListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewNone,
      @NonNull RelativeLayout layoutNoNoti, @NonNull RelativeLayout layoutNotiContent,
      @NonNull RelativeLayout layoutNotiList, @NonNull ListView lvNotiList,
      @NonNull ToolbarBinding toolbar, @NonNull View vProductDivider) {
    this.rootView = rootView;
    this.imageviewNone = imageviewNone;
    this.layoutNoNoti = layoutNoNoti;
    this.layoutNotiContent = layoutNotiContent;
    this.layoutNotiList = layoutNotiList;
    this.lvNotiList = lvNotiList;
    this.toolbar = toolbar;
    this.vProductDivider = vProductDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides layout parameters; it is added below
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_noti_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotiListBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so a break leaves it holding the id of the missing view.
    missingId: {
      id = R.id.imageview_none;
      ImageView imageviewNone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNone == null) {
        break missingId;
      }

      id = R.id.layout_no_noti;
      RelativeLayout layoutNoNoti = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNoti == null) {
        break missingId;
      }

      id = R.id.layout_noti_content;
      RelativeLayout layoutNotiContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiContent == null) {
        break missingId;
      }

      id = R.id.layout_noti_list;
      RelativeLayout layoutNotiList = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiList == null) {
        break missingId;
      }

      id = R.id.lvNotiList;
      ListView lvNotiList = ViewBindings.findChildViewById(rootView, id);
      if (lvNotiList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before the divider is checked, so a missing divider still
      // throws after the toolbar has been bound.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.v_product_divider;
      View vProductDivider = ViewBindings.findChildViewById(rootView, id);
      if (vProductDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all seven lookups have succeeded.
      return new ActivityNotiListBinding((LinearLayout) rootView, imageviewNone, layoutNoNoti,
          layoutNotiContent, layoutNotiList, lvNotiList, binding_toolbar, vProductDivider);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
