/*
 * Holds direct references to the ten child views of the fragment_downloading layout, which has a
 * LinearLayout at its top. The inflate overloads build the view tree and pass its top view to
 * bind. bind looks up each child by id in a fixed order and creates the binding only when all ten
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

/**
 * Every view field is final and non-null once construction finishes, so callers can use the fields
 * without null checks.
 */
public final class FragmentDownloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downloadDeleteButtonDelete;

  @NonNull
  public final LinearLayout downloadDeleteButtonSelectAll;

  @NonNull
  public final TextView downloadDeleteTextSelectAll;

  @NonNull
  public final TextView downloadDeleteTextSelectCount;

  @NonNull
  public final TextView downloadDeleteTextTotalCount;

  @NonNull
  public final RelativeLayout downloadStatusBarDelete;

  @NonNull
  public final LinearLayout downloadStatusBarDownloading;

  @NonNull
  public final LinearLayout downloadStatusBarPause;

  @NonNull
  public final TextView downloadStatusBarText;

  @NonNull
  public final RecyclerView recyclerviewList;

  /**
   * Private, so it is called only from bind, and only after every lookup has returned a view.
   */
  private FragmentDownloadingBinding(@NonNull LinearLayout rootView,
      @NonNull Button downloadDeleteButtonDelete,
      @NonNull LinearLayout downloadDeleteButtonSelectAll,
      @NonNull TextView downloadDeleteTextSelectAll,
      @NonNull TextView downloadDeleteTextSelectCount,
      @NonNull TextView downloadDeleteTextTotalCount, @NonNull RelativeLayout downloadStatusBarDelete,
      @NonNull LinearLayout downloadStatusBarDownloading,
      @NonNull LinearLayout downloadStatusBarPause, @NonNull TextView downloadStatusBarText,
      @NonNull RecyclerView recyclerviewList) {
    this.rootView = rootView;
    this.downloadDeleteButtonDelete = downloadDeleteButtonDelete;
    this.downloadDeleteButtonSelectAll = downloadDeleteButtonSelectAll;
    this.downloadDeleteTextSelectAll = downloadDeleteTextSelectAll;
    this.downloadDeleteTextSelectCount = downloadDeleteTextSelectCount;
    this.downloadDeleteTextTotalCount = downloadDeleteTextTotalCount;
    this.downloadStatusBarDelete = downloadStatusBarDelete;
    this.downloadStatusBarDownloading = downloadStatusBarDownloading;
    this.downloadStatusBarPause = downloadStatusBarPause;
    this.downloadStatusBarText = downloadStatusBarText;
    this.recyclerviewList = recyclerviewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the new root rather than the parent; when
    // attachToParent is true, the root is added by hand below, and parent must then be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw that follows it; id keeps the value
    // that failed.
    missingId: {
      // id is set before each lookup so that, on failure, the error message names exactly that
      // view.
      id = R.id.download_delete_button_delete;
      Button downloadDeleteButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (downloadDeleteButtonDelete == null) {
        break missingId;
      }

      id = R.id.download_delete_button_select_all;
      LinearLayout downloadDeleteButtonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (downloadDeleteButtonSelectAll == null) {
        break missingId;
      }

      id = R.id.download_delete_text_select_all;
      TextView downloadDeleteTextSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (downloadDeleteTextSelectAll == null) {
        break missingId;
      }

      id = R.id.download_delete_text_select_count;
      TextView downloadDeleteTextSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadDeleteTextSelectCount == null) {
        break missingId;
      }

      id = R.id.download_delete_text_total_count;
      TextView downloadDeleteTextTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadDeleteTextTotalCount == null) {
        break missingId;
      }

      id = R.id.download_status_bar_delete;
      RelativeLayout downloadStatusBarDelete = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusBarDelete == null) {
        break missingId;
      }

      id = R.id.download_status_bar_downloading;
      LinearLayout downloadStatusBarDownloading = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusBarDownloading == null) {
        break missingId;
      }

      id = R.id.download_status_bar_pause;
      LinearLayout downloadStatusBarPause = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusBarPause == null) {
        break missingId;
      }

      id = R.id.download_status_bar_text;
      TextView downloadStatusBarText = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusBarText == null) {
        break missingId;
      }

      // The RecyclerView has the same id name, recyclerview_list, as in the download box layout;
      // each binding looks it up only under its own root.
      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws a ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentDownloadingBinding((LinearLayout) rootView, downloadDeleteButtonDelete,
          downloadDeleteButtonSelectAll, downloadDeleteTextSelectAll, downloadDeleteTextSelectCount,
          downloadDeleteTextTotalCount, downloadStatusBarDelete, downloadStatusBarDownloading,
          downloadStatusBarPause, downloadStatusBarText, recyclerviewList);
    }
    // Converts the failing numeric id into its resource name for the message, for example ending
    // in "id/download_status_bar_text" if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
