/*
 * Wraps the inflated network-error layout, whose root is a LinearLayout, and exposes its error
 * image, retry button and two text views. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id and builds the holder only when all four are found. Otherwise
 * it throws with the missing view's resource name.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class WebviewNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvErrorTitle;

  private WebviewNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivError,
      @NonNull Button retryButton, @NonNull TextView tvErrorMsg, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.retryButton = retryButton;
    this.tvErrorMsg = tvErrorMsg;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off, then adding the root by hand, keeps the layout's own root as the
    // bound view. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.webview_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first child that was
    // not found.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new WebviewNetworkErrorBinding((LinearLayout) rootView, ivError, retryButton,
          tvErrorMsg, tvErrorTitle);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
