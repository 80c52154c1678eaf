/*
 * Holds typed references to the views of the activity_authweb layout: the auth web view plus
 * nested bindings for the included toolbar and network-error layouts. Both inflate overloads
 * create the layout and then hand the root to bind. bind looks up each required child in a fixed
 * order inside a labeled block and returns only when all three are found. If any lookup returns
 * null, control falls out of the block and the resource name of the id last tried is reported in a
 * NullPointerException.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.webview.AuthWebView;

public final class ActivityAuthwebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AuthWebView authWebView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebviewNetworkErrorBinding webNetworkError;

  private ActivityAuthwebBinding(@NonNull RelativeLayout rootView,
      @NonNull AuthWebView authWebView, @NonNull ToolbarBinding toolbar,
      @NonNull WebviewNetworkErrorBinding webNetworkError) {
    this.rootView = rootView;
    this.authWebView = authWebView;
    this.toolbar = toolbar;
    this.webNetworkError = webNetworkError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated layout itself, not the parent;
    // attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthwebBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that after a break it still names the missing view; e.g.
    // if auth_webView is found but toolbar is not, the message names R.id.toolbar.
    missingId: {
      id = R.id.auth_webView;
      AuthWebView authWebView = ViewBindings.findChildViewById(rootView, id);
      if (authWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included layouts get their own bindings, which check their own children and may throw
      // in the same way.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.web_network_error;
      View webNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (webNetworkError == null) {
        break missingId;
      }
      WebviewNetworkErrorBinding binding_webNetworkError = WebviewNetworkErrorBinding.bind(webNetworkError);

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails with ClassCastException.
      return new ActivityAuthwebBinding((RelativeLayout) rootView, authWebView, binding_toolbar,
          binding_webNetworkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
