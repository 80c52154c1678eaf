/*
 * Binds the recycler_lecture_item layout to typed fields: ten children under a LinearLayout root,
 * made up of image views, LinearLayouts, a RelativeLayout, text views and a plain divider view.
 * inflate builds the tree and hands its root to bind. bind resolves the ten children in a fixed
 * order and throws at the first one not found, naming its id, so every field of a returned binding
 * is set.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class RecyclerLectureItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageviewBook;

    @NonNull
    public final ImageView imageviewDownload;

    @NonNull
    public final LinearLayout linearlayoutBook;

    @NonNull
    public final LinearLayout linearlayoutDownloadInfo;

    @NonNull
    public final LinearLayout linearlayoutItem;

    @NonNull
    public final RelativeLayout relativelayoutRecent;

    @NonNull
    public final TextView textviewDownloadInfo;

    @NonNull
    public final TextView textviewLecture;

    @NonNull
    public final TextView textviewPlayTime;

    /**
     * Typed as plain View, so whatever widget class the layout uses under view_divider satisfies
     * the lookup.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Private, so bind is the only caller and has already checked all ten children for null.
     */
    private RecyclerLectureItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewBook,
            @NonNull ImageView imageviewDownload, @NonNull LinearLayout linearlayoutBook,
            @NonNull LinearLayout linearlayoutDownloadInfo, @NonNull LinearLayout linearlayoutItem,
            @NonNull RelativeLayout relativelayoutRecent, @NonNull TextView textviewDownloadInfo,
            @NonNull TextView textviewLecture, @NonNull TextView textviewPlayTime, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.imageviewBook = imageviewBook;
        this.imageviewDownload = imageviewDownload;
        this.linearlayoutBook = linearlayoutBook;
        this.linearlayoutDownloadInfo = linearlayoutDownloadInfo;
        this.linearlayoutItem = linearlayoutItem;
        this.relativelayoutRecent = relativelayoutRecent;
        this.textviewDownloadInfo = textviewDownloadInfo;
        this.textviewLecture = textviewLecture;
        this.textviewPlayTime = textviewPlayTime;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLectureItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerLectureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the item root for bind. A non-null
        // parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.recycler_lecture_item, parent, false);
        if (attachToParent) {
            // Manual attach after inflating. With attachToParent true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLectureItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run alphabetically by field name, and that order decides which id is
            // reported. Example: if linearlayout_book and textview_play_time are both missing, the
            // chain breaks at linearlayout_book after two successful lookups, and
            // textview_play_time is never checked.
            id = R.id.imageview_book;
            ImageView imageviewBook = ViewBindings.findChildViewById(rootView, id);
            if (imageviewBook == null) {
                break missingId;
            }

            id = R.id.imageview_download;
            ImageView imageviewDownload = ViewBindings.findChildViewById(rootView, id);
            if (imageviewDownload == null) {
                break missingId;
            }

            id = R.id.linearlayout_book;
            LinearLayout linearlayoutBook = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutBook == null) {
                break missingId;
            }

            id = R.id.linearlayout_download_info;
            LinearLayout linearlayoutDownloadInfo = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutDownloadInfo == null) {
                break missingId;
            }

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

            id = R.id.textview_lecture;
            TextView textviewLecture = ViewBindings.findChildViewById(rootView, id);
            if (textviewLecture == null) {
                break missingId;
            }

            id = R.id.textview_play_time;
            TextView textviewPlayTime = ViewBindings.findChildViewById(rootView, id);
            if (textviewPlayTime == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all ten ids were found under the root.
            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new RecyclerLectureItemBinding((LinearLayout) rootView, imageviewBook, imageviewDownload,
                    linearlayoutBook, linearlayoutDownloadInfo, linearlayoutItem, relativelayoutRecent,
                    textviewDownloadInfo, textviewLecture, textviewPlayTime, viewDivider);
        }
        // Reached only through a break, so id holds the identifier whose lookup returned null,
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
