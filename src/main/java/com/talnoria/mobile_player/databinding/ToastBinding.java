/*
 * Wraps the view built from layout toast: a RelativeLayout root and the text view inside it that
 * shows the message. inflate creates the view and passes it to bind. bind uses the root itself as
 * the relativelayoutToast field, so only textview_toast needs a lookup, and a missing
 * textview_toast ends in an exception naming it.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativelayoutToast;

  @NonNull
  public final TextView textviewToast;

  private ToastBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativelayoutToast, @NonNull TextView textviewToast) {
    this.rootView = rootView;
    this.relativelayoutToast = relativelayoutToast;
    this.textviewToast = textviewToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. The view is added to it on the next line, and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup is done for this field: it is the root cast to RelativeLayout, so
      // relativelayoutToast and getRoot return the same object. A root of any other type throws
      // ClassCastException here, before the text view is searched for.
      RelativeLayout relativelayoutToast = (RelativeLayout) rootView;
      id = R.id.textview_toast;
      TextView textviewToast = ViewBindings.findChildViewById(rootView, id);
      if (textviewToast == null) {
        break missingId;
      }

      // The second cast repeats the first, so the two references always point to the same view.
      return new ToastBinding((RelativeLayout) rootView, relativelayoutToast, textviewToast);
    }
    // Only textview_toast can be missing at this point, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
