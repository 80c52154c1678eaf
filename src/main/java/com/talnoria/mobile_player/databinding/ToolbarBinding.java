/*
 * Declares the views and nullable inputs of the toolbar layout, plus the entry points that build a
 * binding for it. The four views are public final and fixed at construction. The four @Bindable
 * inputs are protected fields with public getters, and their setters are abstract. The inflate and
 * bind overloads without a component fill in the default component. They then delegate to
 * overloads that pass R.layout.toolbar to ViewDataBinding.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imagebuttonToolbarAttend;

  @NonNull
  public final ImageButton imagebuttonToolbarNoti;

  @NonNull
  public final ImageButton imagebuttonToolbarQna;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All four inputs are nullable, so each getter returns null until its setter has been called.
   */
  @Bindable
  protected Boolean mIsAttendButtonHidden;

  @Bindable
  protected Boolean mIsNotiButtonHidden;

  @Bindable
  protected Integer mNavigationIconID;

  @Bindable
  protected String mTitle;

  /**
   * The local field count goes straight to ViewDataBinding, and the views are stored in the order
   * given: attend, notification, QnA, then toolbar.
   */
  protected ToolbarBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount,
      ImageButton imagebuttonToolbarAttend, ImageButton imagebuttonToolbarNoti,
      ImageButton imagebuttonToolbarQna, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagebuttonToolbarAttend = imagebuttonToolbarAttend;
    this.imagebuttonToolbarNoti = imagebuttonToolbarNoti;
    this.imagebuttonToolbarQna = imagebuttonToolbarQna;
    this.toolbar = toolbar;
  }

  public abstract void setIsAttendButtonHidden(@Nullable Boolean isAttendButtonHidden);

  @Nullable
  public Boolean getIsAttendButtonHidden() {
    return mIsAttendButtonHidden;
  }

  public abstract void setIsNotiButtonHidden(@Nullable Boolean isNotiButtonHidden);

  @Nullable
  public Boolean getIsNotiButtonHidden() {
    return mIsNotiButtonHidden;
  }

  public abstract void setNavigationIconID(@Nullable Integer navigationIconID);

  @Nullable
  public Integer getNavigationIconID() {
    return mNavigationIconID;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are forwarded unchanged, whereas the single-argument overload ends up
   * with a null root and no attaching.
   */
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the binding found for R.layout.toolbar
   * is a ToolbarBinding.
   */
  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}
