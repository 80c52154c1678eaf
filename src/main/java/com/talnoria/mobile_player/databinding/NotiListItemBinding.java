/*
 * Binds the noti_list_item layout: a RelativeLayout root plus date and title text views. inflate
 * creates the tree and hands the root to bind. bind takes the root itself as the item layout,
 * looks up the two text views by id, and throws an exception naming the first one that is missing.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class NotiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind casts the root into this field instead of looking it
   * up.
   */
  @NonNull
  public final RelativeLayout layoutNotiItem;

  @NonNull
  public final TextView tvNotiDate;

  @NonNull
  public final TextView tvNotiTitle;

  private NotiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutNotiItem, @NonNull TextView tvNotiDate,
      @NonNull TextView tvNotiTitle) {
    this.rootView = rootView;
    this.layoutNotiItem = layoutNotiItem;
    this.tvNotiDate = tvNotiDate;
    this.tvNotiTitle = tvNotiTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noti_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is the first step inside the block, so a root that is not a RelativeLayout fails
      // with ClassCastException, never with the missing-id message.
      RelativeLayout layoutNotiItem = (RelativeLayout) rootView;

      // id is assigned before each lookup so that a failed lookup leaves the block with the right
      // id to report. If tvNotiDate and tvNotiTitle are both missing, only tvNotiDate is named.
      id = R.id.tvNotiDate;
      TextView tvNotiDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiDate == null) {
        break missingId;
      }

      id = R.id.tvNotiTitle;
      TextView tvNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiTitle == null) {
        break missingId;
      }

      return new NotiListItemBinding((RelativeLayout) rootView, layoutNotiItem, tvNotiDate,
          tvNotiTitle);
    }
    // getResourceName converts the integer id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
