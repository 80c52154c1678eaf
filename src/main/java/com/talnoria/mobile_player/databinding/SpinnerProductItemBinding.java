/*
 * Holds typed references to the dropdown arrow, icon, course-count text and product-name text of
 * one row built from layout spinner_product_item. inflate builds the row and passes it to bind.
 * bind looks up the four children in order, stops at the first absent one and throws an exception
 * naming it, or otherwise wraps them with the LinearLayout root. The ids imageview_icon and
 * textview_product_name also appear in SpinnerProductDropdownItemBinding, but each bind searches
 * only under its own root, so the two classes do not mix up each other's views.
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

public final class SpinnerProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewDropdown;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final TextView textviewCourseTotalNum;

  @NonNull
  public final TextView textviewProductName;

  /**
   * Private, so the only way to get an instance is through inflate or bind with every child
   * already checked.
   */
  private SpinnerProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewDropdown, @NonNull ImageView imageviewIcon,
      @NonNull TextView textviewCourseTotalNum, @NonNull TextView textviewProductName) {
    this.rootView = rootView;
    this.imageviewDropdown = imageviewDropdown;
    this.imageviewIcon = imageviewIcon;
    this.textviewCourseTotalNum = textviewCourseTotalNum;
    this.textviewProductName = textviewProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against the parent so its layout parameters fit, but it is not added
    // yet. That keeps attachment a separate step that the caller chooses.
    View root = inflater.inflate(R.layout.spinner_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerProductItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The check order is imageview_dropdown, imageview_icon, textview_course_total_num, then
    // textview_product_name. id always holds the most recent one, which is the view reported if
    // the block is left early.
    missingId: {
      id = R.id.imageview_dropdown;
      ImageView imageviewDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDropdown == null) {
        break missingId;
      }

      id = R.id.imageview_icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.textview_course_total_num;
      TextView textviewCourseTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (textviewCourseTotalNum == null) {
        break missingId;
      }

      id = R.id.textview_product_name;
      TextView textviewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textviewProductName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new SpinnerProductItemBinding((LinearLayout) rootView, imageviewDropdown,
          imageviewIcon, textviewCourseTotalNum, textviewProductName);
    }
    // Resolving the name from the root's resources gives an error message naming the id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
