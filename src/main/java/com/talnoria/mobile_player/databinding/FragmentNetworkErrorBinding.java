/*
 * Gives typed access to the fragment_network_error layout, whose root is a LinearLayout with a
 * message text, a retry button and a download box button. inflate builds the tree and bind looks
 * up the three children in order. The first missing one raises a NullPointerException naming its
 * resource. FragmentLectureBinding also uses bind for its included network error view.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class FragmentNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downloadBoxButton;

  /**
   * The same object as rootView, exposed under its layout name.
   */
  @NonNull
  public final LinearLayout layoutNetworkError;

  @NonNull
  public final TextView networkErrorText;

  @NonNull
  public final Button retryButton;

  private FragmentNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button downloadBoxButton, @NonNull LinearLayout layoutNetworkError,
      @NonNull TextView networkErrorText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.downloadBoxButton = downloadBoxButton;
    this.layoutNetworkError = layoutNetworkError;
    this.networkErrorText = networkErrorText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root by hand; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_box_button;
      Button downloadBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadBoxButton == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout layoutNetworkError = (LinearLayout) rootView;

      id = R.id.network_error_text;
      TextView networkErrorText = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new FragmentNetworkErrorBinding((LinearLayout) rootView, downloadBoxButton,
          layoutNetworkError, networkErrorText, retryButton);
    }
    // id still holds the id whose lookup broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
