/*
 * Holds typed references to the views of the activity_auth layout: a RelativeLayout root and eight
 * required children (three buttons, a check box, two text fields and two text views). Both inflate
 * overloads produce the root view and hand it to bind. So any instance has already had every child
 * found, and a missing child ends in a NullPointerException naming its resource. The fields are
 * final, so a binding keeps pointing at the views it was built from.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnoria.mobile_player.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonJoin;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final CheckBox checkBoxSaveId;

  @NonNull
  public final EditText id;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView textviewFindId;

  @NonNull
  public final TextView textviewFindPwd;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityAuthBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton buttonClose,
      @NonNull Button buttonJoin, @NonNull Button buttonLogin, @NonNull CheckBox checkBoxSaveId,
      @NonNull EditText id, @NonNull EditText password, @NonNull TextView textviewFindId,
      @NonNull TextView textviewFindPwd) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonJoin = buttonJoin;
    this.buttonLogin = buttonLogin;
    this.checkBoxSaveId = checkBoxSaveId;
    this.id = id;
    this.password = password;
    this.textviewFindId = textviewFindId;
    this.textviewFindPwd = textviewFindPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent only supplies
    // layout params and the view is added by hand below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so the exception names the first missing view in
      // this order. For example, if both button_close and password are absent, the message names
      // button_close.
      id = R.id.button_close;
      ImageButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_join;
      Button buttonJoin = rootView.findViewById(id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.checkBox_save_id;
      CheckBox checkBoxSaveId = rootView.findViewById(id);
      if (checkBoxSaveId == null) {
        break missingId;
      }

      id = R.id.id;
      // The local is named id_ because id already holds the current resource id used for the error
      // message.
      EditText id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.textview_find_id;
      TextView textviewFindId = rootView.findViewById(id);
      if (textviewFindId == null) {
        break missingId;
      }

      id = R.id.textview_find_pwd;
      TextView textviewFindPwd = rootView.findViewById(id);
      if (textviewFindPwd == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityAuthBinding((RelativeLayout) rootView, buttonClose, buttonJoin, buttonLogin,
          checkBoxSaveId, id_, password, textviewFindId, textviewFindPwd);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
