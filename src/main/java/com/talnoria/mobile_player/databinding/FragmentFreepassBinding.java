/*
 * Gives the fragment_freepass layout a typed binding with a loading ProgressBar, a WebView and a
 * FreepassFragmentViewModel variable. The inflate and bind overloads pass the layout id, and when
 * none is supplied, the default binding component, to ViewDataBinding, which creates the concrete
 * subclass. That subclass implements setViewModel and the rebinding logic that reads from the
 * stored view model.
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
import com.talnoria.mobile_player.viewmodel.FreepassFragmentViewModel;

public abstract class FragmentFreepassBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final WebView wvFreepass;

  /**
   * Set only through the subclass's setViewModel and read back by getViewModel; it stays null
   * until a view model is assigned.
   */
  @Bindable
  protected FreepassFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks; the implementation
   * passes 1, for the one LiveData it watches.
   */
  protected FragmentFreepassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading, WebView wvFreepass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.wvFreepass = wvFreepass;
  }

  /**
   * Abstract because storing the view model also has to mark the binding dirty and schedule a
   * rebind, which only the subclass knows how to do.
   */
  public abstract void setViewModel(@Nullable FreepassFragmentViewModel viewModel);

  @Nullable
  public FreepassFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFreepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, DataBindingUtil's default one is used; it is null unless it
    // has been set elsewhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.fragment_freepass, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFreepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it, attaching
    // to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentFreepassBinding>inflateInternal(inflater, R.layout.fragment_freepass, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFreepassBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload with a parent, but with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.fragment_freepass, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFreepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFreepassBinding>inflateInternal(inflater, R.layout.fragment_freepass, null, false, component);
  }

  @NonNull
  public static FragmentFreepassBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static FragmentFreepassBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding for the view and the layout id; the cast
    // holds because that binding is this type's subclass.
    return (FragmentFreepassBinding)bind(component, view, R.layout.fragment_freepass);
  }
}
