/*
 * Wraps the logout drawer row, a RelativeLayout containing another RelativeLayout and a TextView,
 * in a binding whose public fields give direct access to those children. Callers either inflate
 * the layout, optionally adding it to a parent, or pass an existing tree to bind. bind checks the
 * two ids in order and fails on the first absent one.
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

public final class DrawerMenuItemLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativelayoutLogout;

  @NonNull
  public final TextView textviewLogout;

  private DrawerMenuItemLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativelayoutLogout, @NonNull TextView textviewLogout) {
    this.rootView = rootView;
    this.relativelayoutLogout = relativelayoutLogout;
    this.textviewLogout = textviewLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuItemLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means parent is needed only for layout
    // parameters when not attaching. It must be non-null when attaching.
    View root = inflater.inflate(R.layout.drawer_menu_item_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuItemLogoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.relativelayout_logout;
      RelativeLayout relativelayoutLogout = rootView.findViewById(id);
      if (relativelayoutLogout == null) {
        break missingId;
      }

      id = R.id.textview_logout;
      TextView textviewLogout = rootView.findViewById(id);
      if (textviewLogout == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root itself is cast, so binding a tree whose
      // top view is not a RelativeLayout throws ClassCastException.
      return new DrawerMenuItemLogoutBinding((RelativeLayout) rootView, relativelayoutLogout,
          textviewLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
