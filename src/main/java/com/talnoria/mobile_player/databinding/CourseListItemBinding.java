/*
 * Exposes the views of one course_list_item row: two images, a favorites container and five text
 * fields, all under a LinearLayout root. inflate creates the row and optionally adds it to a
 * parent, then passes it to bind. bind resolves all eight children by ID and builds the holder
 * only when none is missing. Callers can then fill a row through these fields without looking
 * views up again.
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

public final class CourseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final ImageView imageviewThumbnail;

  /**
   * A LinearLayout nested inside the row, separate from the root LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout linearlayoutFavorites;

  @NonNull
  public final TextView textviewCourseName;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewProductCategoryName;

  @NonNull
  public final TextView textviewServiceName;

  @NonNull
  public final TextView textviewTeacherName;

  /**
   * Private so that a holder can exist only after bind has found every view, which keeps every
   * field non-null.
   */
  private CourseListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewIcon,
      @NonNull ImageView imageviewThumbnail, @NonNull LinearLayout linearlayoutFavorites,
      @NonNull TextView textviewCourseName, @NonNull TextView textviewDate,
      @NonNull TextView textviewProductCategoryName, @NonNull TextView textviewServiceName,
      @NonNull TextView textviewTeacherName) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.imageviewThumbnail = imageviewThumbnail;
    this.linearlayoutFavorites = linearlayoutFavorites;
    this.textviewCourseName = textviewCourseName;
    this.textviewDate = textviewDate;
    this.textviewProductCategoryName = textviewProductCategoryName;
    this.textviewServiceName = textviewServiceName;
    this.textviewTeacherName = textviewTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached and without parent layout params. When a row's sizing should come from its
    // container, the three-argument form with a parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching keeps the parent's layout params on the row,
    // while the caller decides whether to add it. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.course_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing ID ends the block. For example, if both
    // textview_date and textview_teacher_name are absent, only textview_date is reported.
    missingId: {
      id = R.id.imageview_icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.imageview_thumbnail;
      ImageView imageviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageviewThumbnail == null) {
        break missingId;
      }

      id = R.id.linearlayout_favorites;
      LinearLayout linearlayoutFavorites = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutFavorites == null) {
        break missingId;
      }

      id = R.id.textview_course_name;
      TextView textviewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCourseName == null) {
        break missingId;
      }

      id = R.id.textview_date;
      TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textview_product_category_name;
      TextView textviewProductCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textviewProductCategoryName == null) {
        break missingId;
      }

      id = R.id.textview_service_name;
      TextView textviewServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textviewServiceName == null) {
        break missingId;
      }

      id = R.id.textview_teacher_name;
      TextView textviewTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (textviewTeacherName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, or a
      // ClassCastException is thrown.
      return new CourseListItemBinding((LinearLayout) rootView, imageviewIcon, imageviewThumbnail,
          linearlayoutFavorites, textviewCourseName, textviewDate, textviewProductCategoryName,
          textviewServiceName, textviewTeacherName);
    }
    // The numeric ID is converted to its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
