/*
 * Binds the customer center layout, a LinearLayout root holding one ListView, so callers get the
 * list without their own lookup. inflate creates the tree and delegates to bind. bind returns the
 * binding when listview_service is present and otherwise throws a NullPointerException naming that
 * id.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnoria.mobile_player.R;

public final class FragmentCustomerCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewService;

  private FragmentCustomerCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewService) {
    this.rootView = rootView;
    this.listviewService = listviewService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent may be null. With true, the later addView dereferences
    // it, so it must be given.
    View root = inflater.inflate(R.layout.fragment_customer_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.listview_service;
      ListView listviewService = rootView.findViewById(id);
      if (listviewService == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentCustomerCenterBinding((LinearLayout) rootView, listviewService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
