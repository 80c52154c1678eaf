/*
 * Declares the data-binding type for the activity_settings layout: a frame container, an included
 * toolbar binding, and a bindable SettingsViewModel slot. Each static inflate and bind variant
 * ends in the ViewDataBinding machinery with the activity_settings layout ID. The variants without
 * a component argument pass DataBindingUtil's default component. The concrete class below supplies
 * setViewModel and the logic that pushes view-model values into the toolbar.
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
import com.talnoria.mobile_player.viewmodel.SettingsViewModel;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSettingsFragment;

  /**
   * A nested binding for the included toolbar layout, which receives the title and button state
   * derived from mViewModel.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * Set through setViewModel in the subclass, which also marks the binding dirty. Assigning this
   * field directly would skip that step, and the views would not refresh.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSettingsFragment, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSettingsFragment = flSettingsFragment;
    this.includeToolbar = includeToolbar;
  }

  /**
   * Implementations must store the model and schedule a rebind. A null model makes every derived
   * toolbar value null on the next pass.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps the deprecated overload as the single place where
    // inflation happens.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_settings and returns the matching binding
    // instance for it.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no root and no attach.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the base class check that the view really came from activity_settings
    // before it returns the binding.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
