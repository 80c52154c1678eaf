/*
 * Holds typed references to the icon, date text and name text inside one row built from layout
 * spinner_product_dropdown_item. The inflate overloads create the row and pass it to bind. bind
 * finds the three children in a fixed order and throws an exception naming the first one missing,
 * or wraps them together with the LinearLayout root.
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

public final class SpinnerProductDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final TextView textviewProductDate;

  @NonNull
  public final TextView textviewProductName;

  /**
   * Only bind calls this, after all three views have been found and are non-null.
   */
  private SpinnerProductDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewIcon, @NonNull TextView textviewProductDate,
      @NonNull TextView textviewProductName) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.textviewProductDate = textviewProductDate;
    this.textviewProductName = textviewProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerProductDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerProductDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The row is added to it on the next line,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_product_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerProductDropdownItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The id is recorded before each search, so the exception below names the exact child that was
    // absent. A root that is missing both imageview_icon and textview_product_name reports only
    // imageview_icon, because it is checked first.
    missingId: {
      id = R.id.imageview_icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.textview_product_date;
      TextView textviewProductDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewProductDate == null) {
        break missingId;
      }

      id = R.id.textview_product_name;
      TextView textviewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textviewProductName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise. getRoot
      // hands this same object back.
      return new SpinnerProductDropdownItemBinding((LinearLayout) rootView, imageviewIcon,
          textviewProductDate, textviewProductName);
    }
    // The id is converted to its resource name, so the message is readable rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
