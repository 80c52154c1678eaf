/*
 * Holds direct references to the fifteen child views of the fragment_download_box_product layout,
 * whose top view is a LinearLayout, so callers use fields instead of repeated lookups. The inflate
 * overloads build the view tree from that layout resource and pass its top view to bind. bind
 * looks up each required child by id in a fixed order and creates the instance only when every
 * lookup succeeds. If any lookup fails, bind throws a NullPointerException naming that id, so a
 * partly filled binding is never returned.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
 * Every field is final and set once by the private constructor, so the references never change for
 * the life of the instance.
 */
public final class FragmentDownloadBoxProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView edittextQuestion;

  @NonNull
  public final ImageView imageviewNone;

  @NonNull
  public final LinearLayout linearlayoutSelectAll;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RelativeLayout relativelayoutDelete;

  @NonNull
  public final RelativeLayout relativelayoutNone;

  @NonNull
  public final TextView textviewAvailableMemorySize;

  @NonNull
  public final TextView textviewCount;

  @NonNull
  public final TextView textviewMemoryType;

  @NonNull
  public final TextView textviewNoneMain;

  @NonNull
  public final TextView textviewNoneSub;

  @NonNull
  public final TextView textviewSelectAll;

  @NonNull
  public final TextView textviewSelectedCount;

  @NonNull
  public final TextView textviewTotalCount;

  /**
   * Private, so bind is the only caller, and bind reaches it only after all fifteen lookups
   * returned non-null views.
   */
  private FragmentDownloadBoxProductBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDelete, @NonNull TextView edittextQuestion,
      @NonNull ImageView imageviewNone, @NonNull LinearLayout linearlayoutSelectAll,
      @NonNull RecyclerView recyclerviewList, @NonNull RelativeLayout relativelayoutDelete,
      @NonNull RelativeLayout relativelayoutNone, @NonNull TextView textviewAvailableMemorySize,
      @NonNull TextView textviewCount, @NonNull TextView textviewMemoryType,
      @NonNull TextView textviewNoneMain, @NonNull TextView textviewNoneSub,
      @NonNull TextView textviewSelectAll, @NonNull TextView textviewSelectedCount,
      @NonNull TextView textviewTotalCount) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.edittextQuestion = edittextQuestion;
    this.imageviewNone = imageviewNone;
    this.linearlayoutSelectAll = linearlayoutSelectAll;
    this.recyclerviewList = recyclerviewList;
    this.relativelayoutDelete = relativelayoutDelete;
    this.relativelayoutNone = relativelayoutNone;
    this.textviewAvailableMemorySize = textviewAvailableMemorySize;
    this.textviewCount = textviewCount;
    this.textviewMemoryType = textviewMemoryType;
    this.textviewNoneMain = textviewNoneMain;
    this.textviewNoneSub = textviewNoneSub;
    this.textviewSelectAll = textviewSelectAll;
    this.textviewSelectedCount = textviewSelectedCount;
    this.textviewTotalCount = textviewTotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBoxProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false builds a detached tree; with no parent, the root's layout
    // parameters from the layout file are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBoxProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false because, with attach set to true, it
    // would return the parent instead of the new root, and bind needs the root itself. Attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_download_box_product, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here makes addView throw
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBoxProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup so the throw after the block can name the view that was
      // not found.
      id = R.id.button_delete;
      // findChildViewById returns null when no view under rootView carries this id; it then leads
      // to the break.
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.edittext_question;
      TextView edittextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (edittextQuestion == null) {
        break missingId;
      }

      id = R.id.imageview_none;
      ImageView imageviewNone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNone == null) {
        break missingId;
      }

      id = R.id.linearlayout_select_all;
      LinearLayout linearlayoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSelectAll == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.relativelayout_delete;
      RelativeLayout relativelayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutDelete == null) {
        break missingId;
      }

      id = R.id.relativelayout_none;
      RelativeLayout relativelayoutNone = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutNone == null) {
        break missingId;
      }

      id = R.id.textview_available_memory_size;
      TextView textviewAvailableMemorySize = ViewBindings.findChildViewById(rootView, id);
      if (textviewAvailableMemorySize == null) {
        break missingId;
      }

      id = R.id.textview_count;
      TextView textviewCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewCount == null) {
        break missingId;
      }

      id = R.id.textview_memory_type;
      TextView textviewMemoryType = ViewBindings.findChildViewById(rootView, id);
      if (textviewMemoryType == null) {
        break missingId;
      }

      id = R.id.textview_none_main;
      TextView textviewNoneMain = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoneMain == null) {
        break missingId;
      }

      id = R.id.textview_none_sub;
      TextView textviewNoneSub = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoneSub == null) {
        break missingId;
      }

      id = R.id.textview_select_all;
      TextView textviewSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelectAll == null) {
        break missingId;
      }

      id = R.id.textview_selected_count;
      TextView textviewSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelectedCount == null) {
        break missingId;
      }

      id = R.id.textview_total_count;
      TextView textviewTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalCount == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found. If the root is not a LinearLayout, the
      // cast throws a ClassCastException.
      return new FragmentDownloadBoxProductBinding((LinearLayout) rootView, buttonDelete,
          edittextQuestion, imageviewNone, linearlayoutSelectAll, recyclerviewList,
          relativelayoutDelete, relativelayoutNone, textviewAvailableMemorySize, textviewCount,
          textviewMemoryType, textviewNoneMain, textviewNoneSub, textviewSelectAll,
          textviewSelectedCount, textviewTotalCount);
    }
    // getResourceName converts the numeric id into its full "package:type/entry" form, for example
    // "com.talnoria.mobile_player:id/button_delete" when the first lookup fails, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the checks stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
