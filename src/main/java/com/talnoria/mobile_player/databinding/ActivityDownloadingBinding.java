/*
 * Holds the downloading screen's LinearLayout root, its fragment container and its included
 * toolbar, each looked up once by ID. inflate builds the view tree and passes it to bind, which
 * finds each required child and throws if one is absent.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class ActivityDownloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentDownloading;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityDownloadingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentDownloading, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragmentDownloading = fragmentDownloading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup break out with id still holding the ID that was
    // not found.
    missingId: {
      id = R.id.fragment_downloading;
      FrameLayout fragmentDownloading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDownloading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is wrapped in its own ToolbarBinding, so it must match the layout that
      // binding expects.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast assumes the given root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ActivityDownloadingBinding((LinearLayout) rootView, fragmentDownloading,
          binding_toolbar);
    }
    // The message names the missing view by its resource name, for example the toolbar's ID name
    // when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
