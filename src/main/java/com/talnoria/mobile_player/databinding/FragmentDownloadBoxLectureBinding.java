/*
 * Binds the lecture download box fragment layout to typed fields: two Buttons, a RecyclerView, two
 * RelativeLayouts, two LinearLayouts, an ImageView and nine TextViews. It matches
 * FragmentDownloadBoxCourseBinding, except that it adds buttonPlay and holds relativelayoutSelect
 * where that class holds relativelayoutDelete. The inflate overloads build the layout and pass its
 * root to bind. bind looks up all seventeen children by ID and calls the private constructor only
 * when every one was found; otherwise it throws a NullPointerException naming the first missing
 * ID.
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
 * All fields are final and assigned only in the constructor, so each keeps the view it was bound
 * to for the life of the binding.
 */
public final class FragmentDownloadBoxLectureBinding implements ViewBinding {
  /**
   * Outer LinearLayout returned by getRoot; it comes from casting the argument of bind, not from
   * an ID lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonPlay;

  /**
   * Typed as TextView even though its ID begins with edittext. bind accepts any TextView there,
   * EditText included, and callers get only TextView methods through this field.
   */
  @NonNull
  public final TextView edittextQuestion;

  @NonNull
  public final ImageView imageviewNone;

  @NonNull
  public final LinearLayout linearlayoutItemUp;

  @NonNull
  public final LinearLayout linearlayoutSelectAll;

  /**
   * The view under recyclerview_list must be a RecyclerView, because bind assigns it to a
   * RecyclerView local. Another view type there fails with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RelativeLayout relativelayoutNone;

  @NonNull
  public final RelativeLayout relativelayoutSelect;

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

  private FragmentDownloadBoxLectureBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDelete, @NonNull Button buttonPlay,
      @NonNull TextView edittextQuestion, @NonNull ImageView imageviewNone,
      @NonNull LinearLayout linearlayoutItemUp, @NonNull LinearLayout linearlayoutSelectAll,
      @NonNull RecyclerView recyclerviewList, @NonNull RelativeLayout relativelayoutNone,
      @NonNull RelativeLayout relativelayoutSelect, @NonNull TextView textviewAvailableMemorySize,
      @NonNull TextView textviewCount, @NonNull TextView textviewMemoryType,
      @NonNull TextView textviewNoneMain, @NonNull TextView textviewNoneSub,
      @NonNull TextView textviewSelectAll, @NonNull TextView textviewSelectedCount,
      @NonNull TextView textviewTotalCount) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonPlay = buttonPlay;
    this.edittextQuestion = edittextQuestion;
    this.imageviewNone = imageviewNone;
    this.linearlayoutItemUp = linearlayoutItemUp;
    this.linearlayoutSelectAll = linearlayoutSelectAll;
    this.recyclerviewList = recyclerviewList;
    this.relativelayoutNone = relativelayoutNone;
    this.relativelayoutSelect = relativelayoutSelect;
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
  public static FragmentDownloadBoxLectureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBoxLectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout parameters. Attaching is
    // done below when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_download_box_lecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks whether the root came from inflate or from elsewhere, so both
    // paths fail the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBoxLectureBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the listed order, and the first failure ends the block: if button_delete
      // and button_play are both absent, only button_delete is reported.
      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // button_play is checked second, right after button_delete, so it is reported only when
      // button_delete was found.
      id = R.id.button_play;
      Button buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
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

      id = R.id.linearlayout_item_up;
      LinearLayout linearlayoutItemUp = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutItemUp == null) {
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

      id = R.id.relativelayout_none;
      RelativeLayout relativelayoutNone = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutNone == null) {
        break missingId;
      }

      id = R.id.relativelayout_select;
      RelativeLayout relativelayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutSelect == null) {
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

      // Reached only when all seventeen lookups returned views; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentDownloadBoxLectureBinding((LinearLayout) rootView, buttonDelete, buttonPlay,
          edittextQuestion, imageviewNone, linearlayoutItemUp, linearlayoutSelectAll,
          recyclerviewList, relativelayoutNone, relativelayoutSelect, textviewAvailableMemorySize,
          textviewCount, textviewMemoryType, textviewNoneMain, textviewNoneSub, textviewSelectAll,
          textviewSelectedCount, textviewTotalCount);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
