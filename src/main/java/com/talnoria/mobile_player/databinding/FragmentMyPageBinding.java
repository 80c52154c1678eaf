/*
 * Declares the data-binding class for the fragment_my_page layout: ten TextViews plus a bindable
 * MyPageViewModel variable. The class is abstract; a concrete subclass implements setViewModel and
 * turns view model changes into view updates. Every inflate and bind overload goes through
 * ViewDataBinding, and the deprecated ones take an explicit binding component. The overloads
 * without one pass DataBindingUtil.getDefaultComponent().
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.viewmodel.MyPageViewModel;

public abstract class FragmentMyPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCourseConfirmation;

  @NonNull
  public final TextView tvCustomerCenter;

  @NonNull
  public final TextView tvFreepassGuide;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNotiBox;

  @NonNull
  public final TextView tvPermissionsReset;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTimetable;

  @Bindable
  protected MyPageViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected FragmentMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCourseConfirmation, TextView tvCustomerCenter, TextView tvFreepassGuide,
      TextView tvLeave, TextView tvLogout, TextView tvMessage, TextView tvNotiBox,
      TextView tvPermissionsReset, TextView tvSettings, TextView tvTimetable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCourseConfirmation = tvCourseConfirmation;
    this.tvCustomerCenter = tvCustomerCenter;
    this.tvFreepassGuide = tvFreepassGuide;
    this.tvLeave = tvLeave;
    this.tvLogout = tvLogout;
    this.tvMessage = tvMessage;
    this.tvNotiBox = tvNotiBox;
    this.tvPermissionsReset = tvPermissionsReset;
    this.tvSettings = tvSettings;
    this.tvTimetable = tvTimetable;
  }

  /**
   * Implemented by the subclass, which also records the change and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MyPageViewModel viewModel);

  @Nullable
  public MyPageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes here, attachToRoot is passed straight through to the
    // inflating helper together with the layout id.
    return ViewDataBinding.<FragmentMyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentMyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, null, false, component);
  }

  public static FragmentMyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the view; the result is cast
    // to this type.
    return (FragmentMyPageBinding)bind(component, view, R.layout.fragment_my_page);
  }
}
