/*
 * Wraps one row from layout spinner_sorting_item, holding the dropdown arrow and the sorting-name
 * text. inflate creates the row and passes it to bind. bind checks imageview_dropdown and then
 * textview_sorting_name, and throws an exception naming the first one missing. Otherwise it
 * returns both views with the LinearLayout root.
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

public final class SpinnerSortingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewDropdown;

  @NonNull
  public final TextView textviewSortingName;

  /**
   * Private, so every instance holds two children that bind has already confirmed are present.
   */
  private SpinnerSortingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewDropdown, @NonNull TextView textviewSortingName) {
    this.rootView = rootView;
    this.imageviewDropdown = imageviewDropdown;
    this.textviewSortingName = textviewSortingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSortingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSortingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives fitting layout parameters without adding the row.
    // Attachment happens next only when the caller asks for it.
    View root = inflater.inflate(R.layout.spinner_sorting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSortingItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup records its id first, so an early exit names the failed view. If both are
    // absent, imageview_dropdown is reported, because it is checked first.
    missingId: {
      id = R.id.imageview_dropdown;
      ImageView imageviewDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDropdown == null) {
        break missingId;
      }

      id = R.id.textview_sorting_name;
      TextView textviewSortingName = ViewBindings.findChildViewById(rootView, id);
      if (textviewSortingName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new SpinnerSortingItemBinding((LinearLayout) rootView, imageviewDropdown,
          textviewSortingName);
    }
    // Turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
