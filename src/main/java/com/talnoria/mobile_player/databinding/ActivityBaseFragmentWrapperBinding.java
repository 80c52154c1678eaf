/*
 * Declares the data-binding surface for the activity_base_fragment_wrapper layout: the content
 * frame, the included toolbar's binding and a bindable view model. Concrete behaviour lives in a
 * generated subclass that implements setViewModel and keeps the bound views current. Each static
 * inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent(). They then funnel into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, so the library chooses and builds the implementation
 * class.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.viewmodel.BaseFragmentWrapperViewModel;

public abstract class ActivityBaseFragmentWrapperBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * Written only by the subclass setter; getViewModel returns null until a model is set, and the
   * bound views then receive null values.
   */
  @Bindable
  protected BaseFragmentWrapperViewModel mViewModel;

  protected ActivityBaseFragmentWrapperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.includeToolbar = includeToolbar;
  }

  /**
   * Implementations store the model and schedule a rebind rather than updating views at once.
   */
  public abstract void setViewModel(@Nullable BaseFragmentWrapperViewModel viewModel);

  @Nullable
  public BaseFragmentWrapperViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBaseFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and the returned binding
    // still wraps the inflated layout, not root.
    return ViewDataBinding.<ActivityBaseFragmentWrapperBinding>inflateInternal(inflater, R.layout.activity_base_fragment_wrapper, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so layout parameters from a parent are not applied.
    return ViewDataBinding.<ActivityBaseFragmentWrapperBinding>inflateInternal(inflater, R.layout.activity_base_fragment_wrapper, null, false, component);
  }

  @NonNull
  public static ActivityBaseFragmentWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseFragmentWrapperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding class from the layout id; the cast holds only if the view
    // really was inflated from activity_base_fragment_wrapper.
    return (ActivityBaseFragmentWrapperBinding)bind(component, view, R.layout.activity_base_fragment_wrapper);
  }
}
