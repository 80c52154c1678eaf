/*
 * Binds the guide-link drawer row: a RelativeLayout root with a nested RelativeLayout and a
 * TextView. It uses the same two ids as the add-link row's binding but inflates a different layout
 * resource. inflate builds the view tree and hands it to bind, which returns a binding only when
 * both children exist.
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

import com.talnoria.mobile_player.R;

public final class DrawerMenuItemFreePassGuideLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativelayoutDangiMobileLink;

  @NonNull
  public final TextView textviewDangiMobileLink;

  private DrawerMenuItemFreePassGuideLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativelayoutDangiMobileLink,
      @NonNull TextView textviewDangiMobileLink) {
    this.rootView = rootView;
    this.relativelayoutDangiMobileLink = relativelayoutDangiMobileLink;
    this.textviewDangiMobileLink = textviewDangiMobileLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuItemFreePassGuideLinkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemFreePassGuideLinkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout parameters, and the explicit
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_menu_item_free_pass_guide_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuItemFreePassGuideLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id still
    // holding the lookup that came back null. For example, it names textview_dangi_mobile_link
    // when only the text view is absent.
    missingId: {
      id = R.id.relativelayout_dangi_mobile_link;
      RelativeLayout relativelayoutDangiMobileLink = rootView.findViewById(id);
      if (relativelayoutDangiMobileLink == null) {
        break missingId;
      }

      id = R.id.textview_dangi_mobile_link;
      TextView textviewDangiMobileLink = rootView.findViewById(id);
      if (textviewDangiMobileLink == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      return new DrawerMenuItemFreePassGuideLinkBinding((RelativeLayout) rootView,
          relativelayoutDangiMobileLink, textviewDangiMobileLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
