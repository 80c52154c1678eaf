/*
 * Holds typed references to the children of one row built from layout recycler_qna_list_item: a
 * lock icon, an inner item layout, three text views and a divider. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order. It either builds the binding or throws
 * an exception naming the first id it could not find. The root given to bind must be a
 * LinearLayout, because bind casts it to one and getRoot returns it.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class RecyclerQnaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewLock;

  @NonNull
  public final LinearLayout linearlayoutItem;

  @NonNull
  public final TextView textviewAnswer;

  @NonNull
  public final TextView textviewSubTitle;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which has already found every child and checked
   * that none is null.
   */
  private RecyclerQnaListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewLock, @NonNull LinearLayout linearlayoutItem,
      @NonNull TextView textviewAnswer, @NonNull TextView textviewSubTitle,
      @NonNull TextView textviewTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageviewLock = imageviewLock;
    this.linearlayoutItem = linearlayoutItem;
    this.textviewAnswer = textviewAnswer;
    this.textviewSubTitle = textviewSubTitle;
    this.textviewTitle = textviewTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false): the row is created with no parent and is not
   * attached to any container.
   */
  @NonNull
  public static RecyclerQnaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerQnaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the row layout parameters that suit the
    // parent without adding it. The row is added next only if the caller asked, so bind always
    // receives the standalone row.
    View root = inflater.inflate(R.layout.recycler_qna_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a row inflated elsewhere, for example a view being reused, as long as it
   * carries all six ids.
   */
  @NonNull
  public static RecyclerQnaListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step stores its id before searching, so when the block is left early, id names the view
    // that failed. The lookups stop at the first miss: if both imageview_lock and textview_answer
    // are absent, only imageview_lock is reported.
    missingId: {
      id = R.id.imageview_lock;
      ImageView imageviewLock = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLock == null) {
        break missingId;
      }

      id = R.id.linearlayout_item;
      LinearLayout linearlayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutItem == null) {
        break missingId;
      }

      id = R.id.textview_answer;
      TextView textviewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnswer == null) {
        break missingId;
      }

      id = R.id.textview_sub_title;
      TextView textviewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSubTitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RecyclerQnaListItemBinding((LinearLayout) rootView, imageviewLock, linearlayoutItem,
          textviewAnswer, textviewSubTitle, textviewTitle, viewDivider);
    }
    // Turns the numeric id into its resource name, so the message shows the layout id rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
