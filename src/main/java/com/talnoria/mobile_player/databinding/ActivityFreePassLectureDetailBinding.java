/*
 * Declares the data-binding contract for the lecture detail screen: an included toolbar binding, a
 * progress bar, a WebView and a bindable FreepassWebViewModel. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which picks the concrete subclass for that layout.
 * setViewModel is abstract so the subclass can mark its state dirty and schedule a rebind.
 * getViewModel returns whatever the last setViewModel stored, or null before any call.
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

public abstract class ActivityFreePassLectureDetailBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final WebView wvFreepassLectureDetail;

  @Bindable
  protected FreepassWebViewModel mViewModel;

  protected ActivityFreePassLectureDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, ProgressBar pbLoading,
      WebView wvFreepassLectureDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Links the toolbar binding to this one as its container, so the toolbar's rebinds are driven
    // through this binding.
    setContainedBinding(this.includeToolbar);
    this.pbLoading = pbLoading;
    this.wvFreepassLectureDetail = wvFreepassLectureDetail;
  }

  public abstract void setViewModel(@Nullable FreepassWebViewModel viewModel);

  @Nullable
  public FreepassWebViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFreePassLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFreePassLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and builds the binding class that the data-binding
    // library has registered for that layout id.
    return ViewDataBinding.<ActivityFreePassLectureDetailBinding>inflateInternal(inflater, R.layout.activity_free_pass_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFreePassLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFreePassLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFreePassLectureDetailBinding>inflateInternal(inflater, R.layout.activity_free_pass_lecture_detail, null, false, component);
  }

  public static ActivityFreePassLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFreePassLectureDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from this layout, since the binding class is chosen
    // from the layout id passed here.
    return (ActivityFreePassLectureDetailBinding)bind(component, view, R.layout.activity_free_pass_lecture_detail);
  }
}
