/*
 * Holds typed references to the six required child views of the Q&A list layout, plus its
 * LinearLayout root. inflate creates the tree from R.layout.fragment_qna_list and passes it to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all of
 * them are found. The first missing child ends the lookup and is reported by resource name in a
 * NullPointerException. Instances come only from these factories, because the constructor is
 * private.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class FragmentQnaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewQnaList;

  @NonNull
  public final RelativeLayout relativelayoutNoQna;

  @NonNull
  public final TextView textviewMyQnaMode;

  @NonNull
  public final TextView textviewNoQna;

  @NonNull
  public final TextView textviewTotalQnaCount;

  @NonNull
  public final ToggleButton togglebuttonMyQnaMode;

  private FragmentQnaListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewQnaList, @NonNull RelativeLayout relativelayoutNoQna,
      @NonNull TextView textviewMyQnaMode, @NonNull TextView textviewNoQna,
      @NonNull TextView textviewTotalQnaCount, @NonNull ToggleButton togglebuttonMyQnaMode) {
    this.rootView = rootView;
    this.recyclerviewQnaList = recyclerviewQnaList;
    this.relativelayoutNoQna = relativelayoutNoQna;
    this.textviewMyQnaMode = textviewMyQnaMode;
    this.textviewNoQna = textviewNoQna;
    this.textviewTotalQnaCount = textviewTotalQnaCount;
    this.togglebuttonMyQnaMode = togglebuttonMyQnaMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received; callers use it as the content attached to a container.
    return rootView;
  }

  @NonNull
  public static FragmentQnaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQnaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attachment happens separately. This keeps
    // root as the layout's own top element rather than the parent.
    View root = inflater.inflate(R.layout.fragment_qna_list, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQnaListBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the missing view. For example, if
    // recyclerview_qna_list is absent, no other id is tried and that one is reported.
    int id;
    missingId: {
      id = R.id.recyclerview_qna_list;
      RecyclerView recyclerviewQnaList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewQnaList == null) {
        break missingId;
      }

      id = R.id.relativelayout_no_qna;
      RelativeLayout relativelayoutNoQna = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutNoQna == null) {
        break missingId;
      }

      id = R.id.textview_my_qna_mode;
      TextView textviewMyQnaMode = ViewBindings.findChildViewById(rootView, id);
      if (textviewMyQnaMode == null) {
        break missingId;
      }

      id = R.id.textview_no_qna;
      TextView textviewNoQna = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoQna == null) {
        break missingId;
      }

      id = R.id.textview_total_qna_count;
      TextView textviewTotalQnaCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalQnaCount == null) {
        break missingId;
      }

      id = R.id.togglebutton_my_qna_mode;
      ToggleButton togglebuttonMyQnaMode = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonMyQnaMode == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is cast to LinearLayout, so passing
      // bind a view of another type throws ClassCastException.
      return new FragmentQnaListBinding((LinearLayout) rootView, recyclerviewQnaList,
          relativelayoutNoQna, textviewMyQnaMode, textviewNoQna, textviewTotalQnaCount,
          togglebuttonMyQnaMode);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
