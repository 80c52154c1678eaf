/*
 * Binds the customer center list item layout to typed fields, so callers reach its ImageView, two
 * LinearLayouts and five TextViews without searching the view tree each time. Both inflate
 * overloads build the layout and pass its root to bind, and bind can also be given a root that was
 * inflated elsewhere. bind finds each required child by ID and only then calls the private
 * constructor, so an instance exists only when all eight were found and none of its fields is
 * null.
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

public final class CustomerCenterListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives, so that view must itself
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewFavorite;

  @NonNull
  public final LinearLayout linearlayoutServiceName;

  @NonNull
  public final LinearLayout linearlayoutTimetable;

  @NonNull
  public final TextView textviewNotice;

  @NonNull
  public final TextView textviewPhone;

  @NonNull
  public final TextView textviewQna;

  @NonNull
  public final TextView textviewServiceName;

  @NonNull
  public final TextView textviewTimetable;

  private CustomerCenterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewFavorite, @NonNull LinearLayout linearlayoutServiceName,
      @NonNull LinearLayout linearlayoutTimetable, @NonNull TextView textviewNotice,
      @NonNull TextView textviewPhone, @NonNull TextView textviewQna,
      @NonNull TextView textviewServiceName, @NonNull TextView textviewTimetable) {
    this.rootView = rootView;
    this.imageviewFavorite = imageviewFavorite;
    this.linearlayoutServiceName = linearlayoutServiceName;
    this.linearlayoutTimetable = linearlayoutTimetable;
    this.textviewNotice = textviewNotice;
    this.textviewPhone = textviewPhone;
    this.textviewQna = textviewQna;
    this.textviewServiceName = textviewServiceName;
    this.textviewTimetable = textviewTimetable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCenterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach but still receives parent, so it can derive layout
    // parameters from it. Attaching is done just below, only when attachToParent is true, and that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_center_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCenterListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first failure decides the reported ID: if
      // textview_notice and textview_phone are both absent, the message names only
      // textview_notice.
      id = R.id.imageview_favorite;
      ImageView imageviewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFavorite == null) {
        break missingId;
      }

      id = R.id.linearlayout_service_name;
      LinearLayout linearlayoutServiceName = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutServiceName == null) {
        break missingId;
      }

      id = R.id.linearlayout_timetable;
      LinearLayout linearlayoutTimetable = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutTimetable == null) {
        break missingId;
      }

      id = R.id.textview_notice;
      TextView textviewNotice = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotice == null) {
        break missingId;
      }

      id = R.id.textview_phone;
      TextView textviewPhone = ViewBindings.findChildViewById(rootView, id);
      if (textviewPhone == null) {
        break missingId;
      }

      id = R.id.textview_qna;
      TextView textviewQna = ViewBindings.findChildViewById(rootView, id);
      if (textviewQna == null) {
        break missingId;
      }

      id = R.id.textview_service_name;
      TextView textviewServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textviewServiceName == null) {
        break missingId;
      }

      id = R.id.textview_timetable;
      TextView textviewTimetable = ViewBindings.findChildViewById(rootView, id);
      if (textviewTimetable == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CustomerCenterListItemBinding((LinearLayout) rootView, imageviewFavorite,
          linearlayoutServiceName, linearlayoutTimetable, textviewNotice, textviewPhone,
          textviewQna, textviewServiceName, textviewTimetable);
    }
    // id still holds the ID whose lookup failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
