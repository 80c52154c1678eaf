/*
 * Binds the recycler_downloaded_item_lecture layout to typed fields: a LinearLayout root holding a
 * nested LinearLayout, a RelativeLayout and three text views. inflate builds the tree and passes
 * its root to bind. bind resolves the five children one after another and stops at the first
 * missing one, throwing an exception that names that id, so a returned binding has every field
 * set.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class RecyclerDownloadedItemLectureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearlayoutItem;

    @NonNull
    public final RelativeLayout relativelayoutRecent;

    @NonNull
    public final TextView textviewDownloadInfo;

    @NonNull
    public final TextView textviewExpiredInfo;

    @NonNull
    public final TextView textviewLectureName;

    /**
     * Private, so only bind creates instances, once all five lookups have returned non-null views.
     */
    private RecyclerDownloadedItemLectureBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearlayoutItem, @NonNull RelativeLayout relativelayoutRecent,
            @NonNull TextView textviewDownloadInfo, @NonNull TextView textviewExpiredInfo,
            @NonNull TextView textviewLectureName) {
        this.rootView = rootView;
        this.linearlayoutItem = linearlayoutItem;
        this.relativelayoutRecent = relativelayoutRecent;
        this.textviewDownloadInfo = textviewDownloadInfo;
        this.textviewExpiredInfo = textviewExpiredInfo;
        this.textviewLectureName = textviewLectureName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerDownloadedItemLectureBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerDownloadedItemLectureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that the returned view is the item root, which bind
        // expects. The parent still supplies layout params when it is non-null.
        View root = inflater.inflate(R.layout.recycler_downloaded_item_lecture, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerDownloadedItemLectureBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run in this order: item, recent, download info, expired info, lecture name.
            // If relativelayout_recent and textview_lecture_name are both missing, only
            // relativelayout_recent is reported, because the block breaks before reaching the
            // later ids.
            id = R.id.linearlayout_item;
            LinearLayout linearlayoutItem = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutItem == null) {
                break missingId;
            }

            id = R.id.relativelayout_recent;
            RelativeLayout relativelayoutRecent = ViewBindings.findChildViewById(rootView, id);
            if (relativelayoutRecent == null) {
                break missingId;
            }

            id = R.id.textview_download_info;
            TextView textviewDownloadInfo = ViewBindings.findChildViewById(rootView, id);
            if (textviewDownloadInfo == null) {
                break missingId;
            }

            id = R.id.textview_expired_info;
            TextView textviewExpiredInfo = ViewBindings.findChildViewById(rootView, id);
            if (textviewExpiredInfo == null) {
                break missingId;
            }

            id = R.id.textview_lecture_name;
            TextView textviewLectureName = ViewBindings.findChildViewById(rootView, id);
            if (textviewLectureName == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new RecyclerDownloadedItemLectureBinding((LinearLayout) rootView, linearlayoutItem,
                    relativelayoutRecent, textviewDownloadInfo, textviewExpiredInfo, textviewLectureName);
        }
        // Reached only through a break, so id holds the failing identifier and the message shows
        // its resource name instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
