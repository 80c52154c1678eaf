/*
 * Binds the guide_view layout, a LinearLayout root holding one image and three text views for a
 * guide page's title, body and page number. inflate turns the layout into views and passes the
 * root to bind. bind resolves the four children by id and constructs the binding only when every
 * one of them exists, so each public field is non-null.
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

public final class GuideViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView guideMsgBody;

  @NonNull
  public final TextView guideMsgTitle;

  @NonNull
  public final TextView guidePageNum;

  private GuideViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView guideImage,
      @NonNull TextView guideMsgBody, @NonNull TextView guideMsgTitle,
      @NonNull TextView guidePageNum) {
    this.rootView = rootView;
    this.guideImage = guideImage;
    this.guideMsgBody = guideMsgBody;
    this.guideMsgTitle = guideMsgTitle;
    this.guidePageNum = guidePageNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not applied at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and then added by hand, which means the parent only
    // supplies layout params. A null parent combined with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a failed lookup leaves the block with id naming the
    // missing view. The order decides which one is reported when several are absent: for example,
    // if guide_image and guide_page_num are both missing, only guide_image appears in the message.
    missingId: {
      id = R.id.guide_image;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.guide_msg_body;
      TextView guideMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (guideMsgBody == null) {
        break missingId;
      }

      id = R.id.guide_msg_title;
      TextView guideMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideMsgTitle == null) {
        break missingId;
      }

      id = R.id.guide_page_num;
      TextView guidePageNum = ViewBindings.findChildViewById(rootView, id);
      if (guidePageNum == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new GuideViewBinding((LinearLayout) rootView, guideImage, guideMsgBody, guideMsgTitle,
          guidePageNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
