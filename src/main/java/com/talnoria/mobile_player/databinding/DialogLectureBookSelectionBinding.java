/*
 * Binds the lecture book selection dialog layout to the two text views with IDs
 * textview_lecture_main_book and textview_lecture_sub_book. The inflate overloads build the layout
 * and hand its root to bind. bind finds both views by ID before calling the private constructor,
 * so a returned instance never holds a null field.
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

public final class DialogLectureBookSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewLectureMainBook;

  @NonNull
  public final TextView textviewLectureSubBook;

  private DialogLectureBookSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewLectureMainBook, @NonNull TextView textviewLectureSubBook) {
    this.rootView = rootView;
    this.textviewLectureMainBook = textviewLectureMainBook;
    this.textviewLectureSubBook = textviewLectureSubBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLectureBookSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLectureBookSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false but still passes parent so it can supply layout parameters.
    // A true attachToParent then adds the root here, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lecture_book_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLectureBookSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The main book view is checked first, so if both views are absent the exception names
      // textview_lecture_main_book.
      id = R.id.textview_lecture_main_book;
      TextView textviewLectureMainBook = ViewBindings.findChildViewById(rootView, id);
      if (textviewLectureMainBook == null) {
        break missingId;
      }

      id = R.id.textview_lecture_sub_book;
      TextView textviewLectureSubBook = ViewBindings.findChildViewById(rootView, id);
      if (textviewLectureSubBook == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, matching the return type of getRoot.
      return new DialogLectureBookSelectionBinding((LinearLayout) rootView, textviewLectureMainBook,
          textviewLectureSubBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
