/*
 * Wraps the activity_q_n_a_list layout, whose only exposed view is its ConstraintLayout root,
 * since bind looks up no children. inflate follows the same inflate-then-bind path as the other
 * bindings.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talnoria.mobile_player.R;

public final class ActivityQNAListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityQNAListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQNAListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQNAListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so bind receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_q_n_a_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQNAListBinding bind(@NonNull View rootView) {
    // An explicit check, because with no child lookups nothing else would reject a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityQNAListBinding((ConstraintLayout) rootView);
  }
}
