/*
 * Wraps one row from layout spinner_quality_item, holding the dropdown arrow and the quality-name
 * text. inflate creates the row and passes it to bind. bind checks imageview_dropdown first and
 * textview_quality_name second, and throws an exception naming the first absent id. Otherwise it
 * returns both views together with the LinearLayout root.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class SpinnerQualityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewDropdown;

  @NonNull
  public final TextView textviewQualityName;

  /**
   * Private, so every instance holds two children that bind has already confirmed are non-null.
   */
  private SpinnerQualityItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewDropdown, @NonNull TextView textviewQualityName) {
    this.rootView = rootView;
    this.imageviewDropdown = imageviewDropdown;
    this.textviewQualityName = textviewQualityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerQualityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerQualityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is created with parent-aware layout parameters but left detached. The next lines add
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_quality_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerQualityItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // id is assigned before each search, so an early exit leaves it naming the failed view. When
    // both views are absent, imageview_dropdown is the one reported, since it is checked first.
    missingId: {
      id = R.id.imageview_dropdown;
      ImageView imageviewDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDropdown == null) {
        break missingId;
      }

      id = R.id.textview_quality_name;
      TextView textviewQualityName = ViewBindings.findChildViewById(rootView, id);
      if (textviewQualityName == null) {
        break missingId;
      }

      // Only reached once both lookups succeed. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new SpinnerQualityItemBinding((LinearLayout) rootView, imageviewDropdown,
          textviewQualityName);
    }
    // Converts the stored id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
