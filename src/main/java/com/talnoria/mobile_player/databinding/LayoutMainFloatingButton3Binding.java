/*
 * Binds the layout_main_floating_button_3 layout, where the LinearLayout root is also the only
 * bound view. inflate builds the views and passes the root to bind. Because bind does no id
 * lookups, a root that is null or of another type is the only way for it to fail.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnoria.mobile_player.R;

public final class LayoutMainFloatingButton3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFloatingButtonContent;

  private LayoutMainFloatingButton3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFloatingButtonContent) {
    this.rootView = rootView;
    this.layoutFloatingButtonContent = layoutFloatingButtonContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainFloatingButton3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainFloatingButton3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_floating_button_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainFloatingButton3Binding bind(@NonNull View rootView) {
    // Null is rejected explicitly here, because @NonNull is not enforced when the method runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root as the content view, so code that changes layoutFloatingButtonContent is
    // changing getRoot() as well.
    LinearLayout layoutFloatingButtonContent = (LinearLayout) rootView;

    return new LayoutMainFloatingButton3Binding((LinearLayout) rootView,
        layoutFloatingButtonContent);
  }
}
