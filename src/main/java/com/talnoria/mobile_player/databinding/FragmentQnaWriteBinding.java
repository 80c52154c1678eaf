/*
 * Wraps the view tree inflated from the fragment_qna_write layout and holds typed references to
 * its complete button and its two text fields. Callers get an instance from inflate, which
 * inflates the layout and hands the root to bind, or from bind directly on a tree that is already
 * inflated. bind looks each child up by id and builds the object only when all three are found, so
 * every public field is non-null once an instance exists.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class FragmentQnaWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final EditText edittextContent;

  @NonNull
  public final EditText edittextQuestion;

  private FragmentQnaWriteBinding(@NonNull LinearLayout rootView, @NonNull Button buttonComplete,
      @NonNull EditText edittextContent, @NonNull EditText edittextQuestion) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.edittextContent = edittextContent;
    this.edittextQuestion = edittextQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQnaWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so LayoutInflater has nothing to build layout params from, and the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQnaWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand below; the parent only supplies
    // layout params here. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qna_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQnaWriteBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // still holds that view's id for the exception message after the block.
    missingId: {
      id = R.id.button_complete;
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.edittext_content;
      EditText edittextContent = ViewBindings.findChildViewById(rootView, id);
      if (edittextContent == null) {
        break missingId;
      }

      id = R.id.edittext_question;
      EditText edittextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (edittextQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, and that
      // happens before the missing-id message could apply.
      return new FragmentQnaWriteBinding((LinearLayout) rootView, buttonComplete, edittextContent,
          edittextQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
