/*
 * Wraps the activity_permission_guide layout in a holder with typed, non-null references to its
 * six named views. inflate creates the view tree and optionally attaches it to a parent, then
 * delegates to bind. bind looks up each view by ID and fails fast with the name of the first one
 * it cannot find. layoutContent is itself a ConstraintLayout nested under the ConstraintLayout
 * root, and getRoot returns the outer one.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ActivityPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutHowToChange;

  @NonNull
  public final TextView textPermissionGuide1;

  @NonNull
  public final TextView textPermissionGuide2;

  @NonNull
  public final TextView textPermissionGuideTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityPermissionGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull ConstraintLayout layoutContent,
      @NonNull LinearLayoutCompat layoutHowToChange, @NonNull TextView textPermissionGuide1,
      @NonNull TextView textPermissionGuide2, @NonNull TextView textPermissionGuideTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.layoutContent = layoutContent;
    this.layoutHowToChange = layoutHowToChange;
    this.textPermissionGuide1 = textPermissionGuide1;
    this.textPermissionGuide2 = textPermissionGuide2;
    this.textPermissionGuideTitle = textPermissionGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached tree that the caller can
    // pass to setContentView or add elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed here even though attachToRoot is false, so layout params from the
    // parent can be applied to the root. Adding the view happens separately so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return to the shared error code below. Because id is set
    // before each lookup, it always holds the ID that was missing when the block is left early.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_how_to_change;
      LinearLayoutCompat layoutHowToChange = ViewBindings.findChildViewById(rootView, id);
      if (layoutHowToChange == null) {
        break missingId;
      }

      id = R.id.text_permission_guide_1;
      TextView textPermissionGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionGuide1 == null) {
        break missingId;
      }

      id = R.id.text_permission_guide_2;
      TextView textPermissionGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionGuide2 == null) {
        break missingId;
      }

      id = R.id.text_permission_guide_title;
      TextView textPermissionGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionGuideTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new ActivityPermissionGuideBinding((ConstraintLayout) rootView, btnOk, layoutContent,
          layoutHowToChange, textPermissionGuide1, textPermissionGuide2, textPermissionGuideTitle);
    }
    // For example, if text_permission_guide_2 is absent, the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
