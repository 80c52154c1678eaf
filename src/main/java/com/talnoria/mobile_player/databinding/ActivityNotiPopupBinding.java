/*
 * Holds typed references to the six views of the activity_noti_popup layout, so callers can reach
 * them without repeated ID lookups. Both inflate overloads inflate the layout, optionally add it
 * to a parent, and pass the root to bind. bind resolves every child by ID and builds the holder
 * only when all six are found. The root is cast to RelativeLayout, so the layout's top element
 * must be one.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ActivityNotiPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNotiPopupOK;

  @NonNull
  public final Button btnShowDetails;

  @NonNull
  public final TextView tvNotiPopupContent;

  @NonNull
  public final TextView tvNotiPopupHeader;

  @NonNull
  public final TextView tvNotiPopupTitle;

  @NonNull
  public final View vSeparator;

  /**
   * Private, so instances come only from bind, which guarantees that every field is non-null.
   */
  private ActivityNotiPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNotiPopupOK, @NonNull Button btnShowDetails,
      @NonNull TextView tvNotiPopupContent, @NonNull TextView tvNotiPopupHeader,
      @NonNull TextView tvNotiPopupTitle, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.btnNotiPopupOK = btnNotiPopupOK;
    this.btnShowDetails = btnShowDetails;
    this.tvNotiPopupContent = tvNotiPopupContent;
    this.tvNotiPopupHeader = tvNotiPopupHeader;
    this.tvNotiPopupTitle = tvNotiPopupTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotiPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotiPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps root as the inflated
    // view itself. With true, LayoutInflater would return the parent instead. If attachToParent is
    // true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_noti_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotiPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out while id still holds the ID that failed,
    // so one error path can name that exact view. Lookups run in field order, so if both buttons
    // are missing, btnNotiPopupOK is the one reported.
    missingId: {
      id = R.id.btnNotiPopupOK;
      Button btnNotiPopupOK = ViewBindings.findChildViewById(rootView, id);
      if (btnNotiPopupOK == null) {
        break missingId;
      }

      id = R.id.btnShowDetails;
      Button btnShowDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDetails == null) {
        break missingId;
      }

      id = R.id.tvNotiPopupContent;
      TextView tvNotiPopupContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiPopupContent == null) {
        break missingId;
      }

      id = R.id.tvNotiPopupHeader;
      TextView tvNotiPopupHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiPopupHeader == null) {
        break missingId;
      }

      id = R.id.tvNotiPopupTitle;
      TextView tvNotiPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiPopupTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityNotiPopupBinding((RelativeLayout) rootView, btnNotiPopupOK, btnShowDetails,
          tvNotiPopupContent, tvNotiPopupHeader, tvNotiPopupTitle, vSeparator);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
