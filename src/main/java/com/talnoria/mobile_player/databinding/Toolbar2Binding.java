/*
 * Gives typed access to the three image buttons of layout toolbar2 and keeps the bindable title
 * and three button-visibility values. Every inflate overload goes through
 * ViewDataBinding.inflateInternal and every bind overload through ViewDataBinding's bind, both
 * with layout toolbar2. The non-deprecated overloads supply DataBindingUtil.getDefaultComponent,
 * and the deprecated ones accept a component from the caller. The class is abstract: the setters
 * have no body here, so a concrete subclass must provide them, and the getters just return the
 * stored fields.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public abstract class Toolbar2Binding extends ViewDataBinding {
  @NonNull
  public final ImageButton imagebuttonToolbarAttend;

  @NonNull
  public final ImageButton imagebuttonToolbarNoti;

  @NonNull
  public final ImageButton imagebuttonToolbarQna;

  /**
   * These visibility flags are boxed Booleans, so each can be true, false or null, and each stays
   * null until its setter assigns it.
   */
  @Bindable
  protected Boolean mIsAttendButtonVisible;

  @Bindable
  protected Boolean mIsNotiButtonVisible;

  @Bindable
  protected Boolean mIsQnAButtonVisible;

  @Bindable
  protected String mTitle;

  /**
   * The counts and component are passed straight to ViewDataBinding. The three buttons are stored
   * as final fields that never change after construction.
   */
  protected Toolbar2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imagebuttonToolbarAttend, ImageButton imagebuttonToolbarNoti,
      ImageButton imagebuttonToolbarQna) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagebuttonToolbarAttend = imagebuttonToolbarAttend;
    this.imagebuttonToolbarNoti = imagebuttonToolbarNoti;
    this.imagebuttonToolbarQna = imagebuttonToolbarQna;
  }

  /**
   * Abstract, so the value is stored only if a subclass's setter writes mIsAttendButtonVisible.
   * The getter below returns whatever that field holds.
   */
  public abstract void setIsAttendButtonVisible(@Nullable Boolean isAttendButtonVisible);

  /**
   * Returns null if setIsAttendButtonVisible has not assigned the field, so callers must not unbox
   * it without checking.
   */
  @Nullable
  public Boolean getIsAttendButtonVisible() {
    return mIsAttendButtonVisible;
  }

  public abstract void setIsNotiButtonVisible(@Nullable Boolean isNotiButtonVisible);

  @Nullable
  public Boolean getIsNotiButtonVisible() {
    return mIsNotiButtonVisible;
  }

  public abstract void setIsQnAButtonVisible(@Nullable Boolean isQnAButtonVisible);

  @Nullable
  public Boolean getIsQnAButtonVisible() {
    return mIsQnAButtonVisible;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Uses the default component in place of an explicit one, so callers never have to handle the
   * deprecated component parameter.
   */
  @NonNull
  public static Toolbar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot straight through, so attaching is handled by inflateInternal
   * rather than by an addView call in this class.
   */
  @Deprecated
  @NonNull
  public static Toolbar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Toolbar2Binding>inflateInternal(inflater, R.layout.toolbar2, root, attachToRoot, component);
  }

  /**
   * Inflates with no root and no attachment, by going through the component-taking overload with
   * the default component.
   */
  @NonNull
  public static Toolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Toolbar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Toolbar2Binding>inflateInternal(inflater, R.layout.toolbar2, null, false, component);
  }

  /**
   * Binds a view that already exists. It still has to come from layout toolbar2, because that
   * layout id is passed on to ViewDataBinding's bind.
   */
  @NonNull
  public static Toolbar2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Toolbar2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind returns a general binding, so the result is cast to Toolbar2Binding
    // before it is returned.
    return (Toolbar2Binding)bind(component, view, R.layout.toolbar2);
  }
}
