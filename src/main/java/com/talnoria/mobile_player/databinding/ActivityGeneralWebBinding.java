/*
 * Abstract data-binding base for the web screen. It exposes the included toolbar, a loading
 * ProgressBar, a WebView and a bindable FreepassWebViewModel, which subclasses store through
 * setViewModel. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to their deprecated counterparts. Those counterparts inflate or bind against the
 * activity_general_web layout.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.viewmodel.FreepassWebViewModel;

public abstract class ActivityGeneralWebBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final WebView wvFreepassLectureDetail;

  /**
   * Protected so a subclass can store the value in setViewModel; getViewModel returns it and gives
   * null until one is set.
   */
  @Bindable
  protected FreepassWebViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks for change
   * callbacks.
   */
  protected ActivityGeneralWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding includeToolbar, ProgressBar pbLoading, WebView wvFreepassLectureDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    this.pbLoading = pbLoading;
    this.wvFreepassLectureDetail = wvFreepassLectureDetail;
  }

  public abstract void setViewModel(@Nullable FreepassWebViewModel viewModel);

  @Nullable
  public FreepassWebViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGeneralWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGeneralWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step; attachToRoot true
    // adds the new view to root.
    return ViewDataBinding.<ActivityGeneralWebBinding>inflateInternal(inflater, R.layout.activity_general_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGeneralWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGeneralWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the inflated root gets no parent layout params until
    // it is added somewhere.
    return ViewDataBinding.<ActivityGeneralWebBinding>inflateInternal(inflater, R.layout.activity_general_web, null, false, component);
  }

  public static ActivityGeneralWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGeneralWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the binding library which binding to create, so the cast holds only for
    // views inflated from activity_general_web.
    return (ActivityGeneralWebBinding)bind(component, view, R.layout.activity_general_web);
  }
}
