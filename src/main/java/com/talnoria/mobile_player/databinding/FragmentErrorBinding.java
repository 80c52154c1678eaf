/*
 * Binds the fragment_error layout: three child views are looked up by id, and the top LinearLayout
 * itself is exposed twice, as the root and as layoutAuthError. bind builds the instance only when
 * all three lookups succeed. Otherwise it throws a NullPointerException naming the missing id.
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

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final TextView errorMsgText;

  @NonNull
  public final TextView errorTitleText;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout layoutAuthError;

  private FragmentErrorBinding(@NonNull LinearLayout rootView, @NonNull Button errorButton,
      @NonNull TextView errorMsgText, @NonNull TextView errorTitleText,
      @NonNull LinearLayout layoutAuthError) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorMsgText = errorMsgText;
    this.errorTitleText = errorTitleText;
    this.layoutAuthError = layoutAuthError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the root, not the parent; a true
    // attachToParent with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the throw below, with id naming the view that was not found.
    missingId: {
      id = R.id.error_button;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_msg_text;
      TextView errorMsgText = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgText == null) {
        break missingId;
      }

      id = R.id.error_title_text;
      TextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      // No lookup is needed here: the root carries the layout_auth_error role itself, so this cast
      // cannot produce a null, although it throws a ClassCastException for a non-LinearLayout
      // root.
      LinearLayout layoutAuthError = (LinearLayout) rootView;

      return new FragmentErrorBinding((LinearLayout) rootView, errorButton, errorMsgText,
          errorTitleText, layoutAuthError);
    }
    // Turns the failing id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
