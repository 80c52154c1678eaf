/*
 * Binds the drawer_menu_item_banner layout, a ConstraintLayout root holding one required
 * ImageView. Either inflate overload inflates the layout and hands the root to bind. bind looks up
 * iv_drawer_banner and builds the binding, or reports the missing view through a
 * NullPointerException carrying its resource name.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talnoria.mobile_player.R;

public final class DrawerMenuItemBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDrawerBanner;

  private DrawerMenuItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDrawerBanner) {
    this.rootView = rootView;
    this.ivDrawerBanner = ivDrawerBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps bind working on the
    // layout's own root rather than on the parent.
    View root = inflater.inflate(R.layout.drawer_menu_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuItemBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_drawer_banner;
      ImageView ivDrawerBanner = rootView.findViewById(id);
      if (ivDrawerBanner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new DrawerMenuItemBannerBinding((ConstraintLayout) rootView, ivDrawerBanner);
    }
    // getResourceName produces the full resource name of the id that failed, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
