/*
 * Holds references to the main screen's views: the drawer root, the content frame, the splash
 * image and its container, the drawer panel with its menu list, the FAB container and its text,
 * and the included toolbar. inflate creates the layout and passes it to bind. bind reads each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The root itself must be a DrawerLayout; it is exposed twice, through getRoot and as
 * drawerlayout.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView, the layout root, not a child found by id.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageviewSplash;

  @NonNull
  public final LinearLayout linearlayoutDrawer;

  @NonNull
  public final ListView listviewMenu;

  @NonNull
  public final RelativeLayout relativelayoutFab;

  @NonNull
  public final RelativeLayout relativelayoutSplash;

  @NonNull
  public final TextView textviewFab;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerlayout,
      @NonNull FrameLayout flContent, @NonNull ImageView imageviewSplash,
      @NonNull LinearLayout linearlayoutDrawer, @NonNull ListView listviewMenu,
      @NonNull RelativeLayout relativelayoutFab, @NonNull RelativeLayout relativelayoutSplash,
      @NonNull TextView textviewFab, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.drawerlayout = drawerlayout;
    this.flContent = flContent;
    this.imageviewSplash = imageviewSplash;
    this.linearlayoutDrawer = linearlayoutDrawer;
    this.listviewMenu = listviewMenu;
    this.relativelayoutFab = relativelayoutFab;
    this.relativelayoutSplash = relativelayoutSplash;
    this.textviewFab = textviewFab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it below only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id currently being looked up, so a break reports the right view.
    missingId: {
      // The root is cast without any lookup. A root of any other type fails here with a
      // ClassCastException before any id is checked.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.imageview_splash;
      ImageView imageviewSplash = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSplash == null) {
        break missingId;
      }

      id = R.id.linearlayout_drawer;
      LinearLayout linearlayoutDrawer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDrawer == null) {
        break missingId;
      }

      id = R.id.listview_menu;
      ListView listviewMenu = ViewBindings.findChildViewById(rootView, id);
      if (listviewMenu == null) {
        break missingId;
      }

      id = R.id.relativelayout_fab;
      RelativeLayout relativelayoutFab = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutFab == null) {
        break missingId;
      }

      id = R.id.relativelayout_splash;
      RelativeLayout relativelayoutSplash = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutSplash == null) {
        break missingId;
      }

      id = R.id.textview_fab;
      TextView textviewFab = ViewBindings.findChildViewById(rootView, id);
      if (textviewFab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the included toolbar view in its own binding once the view is known to exist.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerlayout, flContent, imageviewSplash,
          linearlayoutDrawer, listviewMenu, relativelayoutFab, relativelayoutSplash, textviewFab,
          binding_toolbar);
    }
    // Converts the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
