/*
 * Holds direct references to the guide screen's close button, ViewPager and included toolbar,
 * found once under a LinearLayout root. inflate builds the view and hands it to bind, which looks
 * up each view by id in order and wraps the toolbar in its own ToolbarBinding. The first id not
 * found stops the lookups and raises a NullPointerException naming that resource.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.talnoria.mobile_player.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button guideButtonClose;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull Button guideButtonClose,
      @NonNull ViewPager pager, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.guideButtonClose = guideButtonClose;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters. Adding to
    // the parent happens next, only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the view that was missing.
    missingId: {
      id = R.id.guide_button_close;
      Button guideButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (guideButtonClose == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is an include and gets its own binding around it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityGuideBinding((LinearLayout) rootView, guideButtonClose, pager,
          binding_toolbar);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
