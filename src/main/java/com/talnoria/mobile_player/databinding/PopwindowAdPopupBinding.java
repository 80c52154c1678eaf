/*
 * Binds the popwindow_ad_popup layout to typed fields, so callers do not need to call
 * findViewById. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up five children by id in a fixed order and reuses the root itself as a sixth field. If a
 * child is missing, it stops at the first one and throws an exception that names that id. Apart
 * from the view references, the binding holds no state.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class PopwindowAdPopupBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. It is the same object as
     * relativelayoutAdPopup, because bind casts the root for both fields.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkBoxCheckPopup;

    @NonNull
    public final ImageView imageViewAdPopup;

    @NonNull
    public final ImageView imageViewClosePopup;

    @NonNull
    public final RelativeLayout relativeLayoutCheck;

    /**
     * This field is not looked up by id. bind fills it with the root view itself, so it always
     * equals getRoot().
     */
    @NonNull
    public final RelativeLayout relativelayoutAdPopup;

    @NonNull
    public final TextView textViewClosePopup;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already passed
     * its null check there.
     */
    private PopwindowAdPopupBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBoxCheckPopup,
            @NonNull ImageView imageViewAdPopup, @NonNull ImageView imageViewClosePopup,
            @NonNull RelativeLayout relativeLayoutCheck, @NonNull RelativeLayout relativelayoutAdPopup,
            @NonNull TextView textViewClosePopup) {
        this.rootView = rootView;
        this.checkBoxCheckPopup = checkBoxCheckPopup;
        this.imageViewAdPopup = imageViewAdPopup;
        this.imageViewClosePopup = imageViewClosePopup;
        this.relativeLayoutCheck = relativeLayoutCheck;
        this.relativelayoutAdPopup = relativelayoutAdPopup;
        this.textViewClosePopup = textViewClosePopup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowAdPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching. The root's layout attributes are then not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowAdPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the root's layout params be generated from it. attachToRoot stays
        // false because a true value would make inflate return the parent, and bind must receive
        // the inflated root.
        View root = inflater.inflate(R.layout.popwindow_ad_popup, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowAdPopupBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The order of the lookups decides which id gets reported. If both
            // checkBox_check_popup and imageView_close_popup are absent, only checkBox_check_popup
            // is named, because the block breaks at the first null.
            id = R.id.checkBox_check_popup;
            CheckBox checkBoxCheckPopup = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxCheckPopup == null) {
                break missingId;
            }

            id = R.id.imageView_ad_popup;
            ImageView imageViewAdPopup = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAdPopup == null) {
                break missingId;
            }

            id = R.id.imageView_close_popup;
            ImageView imageViewClosePopup = ViewBindings.findChildViewById(rootView, id);
            if (imageViewClosePopup == null) {
                break missingId;
            }

            id = R.id.relativeLayout_check;
            RelativeLayout relativeLayoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutCheck == null) {
                break missingId;
            }

            // Cast rather than looked up. A root that is not a RelativeLayout makes this cast, and
            // the one in the return below, throw ClassCastException.
            RelativeLayout relativelayoutAdPopup = (RelativeLayout) rootView;

            id = R.id.textView_close_popup;
            TextView textViewClosePopup = ViewBindings.findChildViewById(rootView, id);
            if (textViewClosePopup == null) {
                break missingId;
            }

            return new PopwindowAdPopupBinding((RelativeLayout) rootView, checkBoxCheckPopup, imageViewAdPopup,
                    imageViewClosePopup, relativeLayoutCheck, relativelayoutAdPopup, textViewClosePopup);
        }
        // Reached only through a break, so id still holds the identifier whose lookup failed.
        // getResourceName turns it into the readable package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
