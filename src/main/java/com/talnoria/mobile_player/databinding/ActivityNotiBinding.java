/*
 * Gives typed access to the notice detail screen under a LinearLayout root: a details button, the
 * included toolbar, and three text views for content, date and title. bind looks up each view by
 * id. If any view is absent it stops and throws a NullPointerException with that resource's name;
 * otherwise it builds the binding.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ActivityNotiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowDetails;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvNotiContent;

  @NonNull
  public final TextView tvNotiDate;

  @NonNull
  public final TextView tvNotiTitle;

  private ActivityNotiBinding(@NonNull LinearLayout rootView, @NonNull Button btnShowDetails,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvNotiContent, @NonNull TextView tvNotiDate,
      @NonNull TextView tvNotiTitle) {
    this.rootView = rootView;
    this.btnShowDetails = btnShowDetails;
    this.toolbar = toolbar;
    this.tvNotiContent = tvNotiContent;
    this.tvNotiDate = tvNotiDate;
    this.tvNotiTitle = tvNotiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to the parent afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_noti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotiBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id being looked up, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.btnShowDetails;
      Button btnShowDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before the three text views are checked. It is therefore
      // created even when a later lookup fails and the call then throws.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvNotiContent;
      TextView tvNotiContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiContent == null) {
        break missingId;
      }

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

      // Arguments follow the constructor's order: button, toolbar, then content, date and title.
      return new ActivityNotiBinding((LinearLayout) rootView, btnShowDetails, binding_toolbar,
          tvNotiContent, tvNotiDate, tvNotiTitle);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
