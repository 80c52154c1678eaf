/*
 * Declares the data-binding surface for the activity_base_navi layout. It exposes the content
 * frame, the included toolbar binding, a download area with its text view and a navigation bar
 * with four item layouts, plus a bindable BaseNaviViewModel. A generated subclass implements
 * setBaseNaviViewModel and keeps the views updated from the model. The static inflate and bind
 * overloads without a component use DataBindingUtil.getDefaultComponent(). All of them pass this
 * layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind, which picks and builds the
 * concrete binding.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.viewmodel.BaseNaviViewModel;

public abstract class ActivityBaseNaviBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RelativeLayout layoutDownloadFAB;

  @NonNull
  public final RelativeLayout layoutNavi1;

  @NonNull
  public final RelativeLayout layoutNavi2;

  @NonNull
  public final RelativeLayout layoutNavi3;

  @NonNull
  public final RelativeLayout layoutNavi4;

  @NonNull
  public final LinearLayout layoutNavigation;

  @NonNull
  public final TextView textviewFab;

  /**
   * Written only through the subclass setter; getBaseNaviViewModel returns null until a model has
   * been set.
   */
  @Bindable
  protected BaseNaviViewModel mBaseNaviViewModel;

  protected ActivityBaseNaviBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, ToolbarBinding includeToolbar, RelativeLayout layoutDownloadFAB,
      RelativeLayout layoutNavi1, RelativeLayout layoutNavi2, RelativeLayout layoutNavi3,
      RelativeLayout layoutNavi4, LinearLayout layoutNavigation, TextView textviewFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.includeToolbar = includeToolbar;
    this.layoutDownloadFAB = layoutDownloadFAB;
    this.layoutNavi1 = layoutNavi1;
    this.layoutNavi2 = layoutNavi2;
    this.layoutNavi3 = layoutNavi3;
    this.layoutNavi4 = layoutNavi4;
    this.layoutNavigation = layoutNavigation;
    this.textviewFab = textviewFab;
  }

  /**
   * Implementations store the model and schedule a rebind; the views change on the next binding
   * pass, not during this call.
   */
  public abstract void setBaseNaviViewModel(@Nullable BaseNaviViewModel baseNaviViewModel);

  @Nullable
  public BaseNaviViewModel getBaseNaviViewModel() {
    return mBaseNaviViewModel;
  }

  @NonNull
  public static ActivityBaseNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root, but the binding's root is still
    // the inflated layout.
    return ViewDataBinding.<ActivityBaseNaviBinding>inflateInternal(inflater, R.layout.activity_base_navi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseNaviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityBaseNaviBinding>inflateInternal(inflater, R.layout.activity_base_navi, null, false, component);
  }

  @NonNull
  public static ActivityBaseNaviBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseNaviBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from activity_base_navi, since the library chooses
    // the binding class from the layout id.
    return (ActivityBaseNaviBinding)bind(component, view, R.layout.activity_base_navi);
  }
}
