/*
 * Binds the recycler_downloaded_item_course layout to typed fields: a LinearLayout root, one
 * nested LinearLayout and two text views. Creation goes through inflate and then bind. bind looks
 * up the three children in a fixed order, and the first absent one ends the search with an
 * exception naming its id.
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

public final class RecyclerDownloadedItemCourseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearlayoutItem;

    @NonNull
    public final TextView textviewCount;

    @NonNull
    public final TextView textviewCourseName;

    /**
     * Private, so each instance comes from bind with all three children confirmed non-null.
     */
    private RecyclerDownloadedItemCourseBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearlayoutItem, @NonNull TextView textviewCount,
            @NonNull TextView textviewCourseName) {
        this.rootView = rootView;
        this.linearlayoutItem = linearlayoutItem;
        this.textviewCount = textviewCount;
        this.textviewCourseName = textviewCourseName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerDownloadedItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerDownloadedItemCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the item root. The optional attach
        // happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_downloaded_item_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerDownloadedItemCourseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Example: if textview_count is absent, id equals R.id.textview_count at the break.
            // textview_course_name is never checked, and the message names textview_count.
            id = R.id.linearlayout_item;
            LinearLayout linearlayoutItem = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutItem == null) {
                break missingId;
            }

            id = R.id.textview_count;
            TextView textviewCount = ViewBindings.findChildViewById(rootView, id);
            if (textviewCount == null) {
                break missingId;
            }

            id = R.id.textview_course_name;
            TextView textviewCourseName = ViewBindings.findChildViewById(rootView, id);
            if (textviewCourseName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new RecyclerDownloadedItemCourseBinding((LinearLayout) rootView, linearlayoutItem, textviewCount,
                    textviewCourseName);
        }
        // Reached only via break, so id holds the identifier whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
