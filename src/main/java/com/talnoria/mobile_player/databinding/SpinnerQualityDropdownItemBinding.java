/*
 * Wraps one row from layout spinner_quality_dropdown_item, whose only looked-up child is the text
 * view showing the quality name. inflate creates the row and passes it to bind. bind either
 * returns the binding around the LinearLayout root or throws an exception naming
 * textview_quality_name if that view is absent.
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

public final class SpinnerQualityDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewQualityName;

  /**
   * Called only by bind, once the single child view has been found.
   */
  private SpinnerQualityDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewQualityName) {
    this.rootView = rootView;
    this.textviewQualityName = textviewQualityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerQualityDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerQualityDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. Attachment follows on the next line, and
    // only if it was requested.
    View root = inflater.inflate(R.layout.spinner_quality_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerQualityDropdownItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With one child there is one possible failure, so id always refers to textview_quality_name
    // when the block is left.
    missingId: {
      id = R.id.textview_quality_name;
      TextView textviewQualityName = ViewBindings.findChildViewById(rootView, id);
      if (textviewQualityName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new SpinnerQualityDropdownItemBinding((LinearLayout) rootView, textviewQualityName);
    }
    // The numeric id is turned into its resource name so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
