/*
 * Wraps one row from layout spinner_sorting_dropdown_item, whose single looked-up child is the
 * text view showing the sorting name. inflate creates the row and passes it to bind. bind returns
 * the binding around the LinearLayout root, or throws an exception naming textview_sorting_name if
 * that view is absent.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class SpinnerSortingDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewSortingName;

  /**
   * Only bind calls this, after the one required child has been found.
   */
  private SpinnerSortingDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewSortingName) {
    this.rootView = rootView;
    this.textviewSortingName = textviewSortingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSortingDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row without a parent or attachment, so the caller must place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSortingDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The row is added to it on the next line when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_sorting_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSortingDropdownItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup, id can only name textview_sorting_name when the block is left early.
    missingId: {
      id = R.id.textview_sorting_name;
      TextView textviewSortingName = ViewBindings.findChildViewById(rootView, id);
      if (textviewSortingName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new SpinnerSortingDropdownItemBinding((LinearLayout) rootView, textviewSortingName);
    }
    // The id is resolved to its resource name so the exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
