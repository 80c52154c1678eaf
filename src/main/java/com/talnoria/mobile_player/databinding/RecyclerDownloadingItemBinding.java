/*
 * Binds the recycler_downloading_item layout to typed fields: a LinearLayout root with a nested
 * LinearLayout, two image views, a ProgressBar and four text views. inflate builds the tree and
 * passes its root to bind. bind looks up the eight children in a fixed order and throws at the
 * first missing one, naming its id, so a returned binding never holds a null view.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class RecyclerDownloadingItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout downloadListItem;

    @NonNull
    public final ImageView imageDownloadStatus;

    @NonNull
    public final ImageView imageQuality;

    /**
     * Typed as ProgressBar, so the lookup in bind assigns the found view to this type and a
     * different widget class under this id fails at that point.
     */
    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final TextView textCourse;

    @NonNull
    public final TextView textDonwloadStatus;

    @NonNull
    public final TextView textLecture;

    @NonNull
    public final TextView textviewDonwloadSize;

    /**
     * Private, so instances exist only through bind, after all eight children were found.
     */
    private RecyclerDownloadingItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout downloadListItem,
            @NonNull ImageView imageDownloadStatus, @NonNull ImageView imageQuality,
            @NonNull ProgressBar progressDownload, @NonNull TextView textCourse, @NonNull TextView textDonwloadStatus,
            @NonNull TextView textLecture, @NonNull TextView textviewDonwloadSize) {
        this.rootView = rootView;
        this.downloadListItem = downloadListItem;
        this.imageDownloadStatus = imageDownloadStatus;
        this.imageQuality = imageQuality;
        this.progressDownload = progressDownload;
        this.textCourse = textCourse;
        this.textDonwloadStatus = textDonwloadStatus;
        this.textLecture = textLecture;
        this.textviewDonwloadSize = textviewDonwloadSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerDownloadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerDownloadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that bind receives the item root and not the parent. The
        // parent, when given, only supplies layout params at this step.
        View root = inflater.inflate(R.layout.recycler_downloading_item, parent, false);
        if (attachToParent) {
            // Manual attach. A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerDownloadingItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Order matters only for reporting. If image_quality and text_lecture are both absent,
            // the loop-free chain breaks at image_quality, and the message names that id alone.
            id = R.id.download_list_item;
            LinearLayout downloadListItem = ViewBindings.findChildViewById(rootView, id);
            if (downloadListItem == null) {
                break missingId;
            }

            id = R.id.image_download_status;
            ImageView imageDownloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (imageDownloadStatus == null) {
                break missingId;
            }

            id = R.id.image_quality;
            ImageView imageQuality = ViewBindings.findChildViewById(rootView, id);
            if (imageQuality == null) {
                break missingId;
            }

            id = R.id.progress_download;
            ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressDownload == null) {
                break missingId;
            }

            id = R.id.text_course;
            TextView textCourse = ViewBindings.findChildViewById(rootView, id);
            if (textCourse == null) {
                break missingId;
            }

            // The id keeps its spelling text_donwload_status. A lookup spelled differently would
            // not match the layout and would take the missing-view path.
            id = R.id.text_donwload_status;
            TextView textDonwloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (textDonwloadStatus == null) {
                break missingId;
            }

            id = R.id.text_lecture;
            TextView textLecture = ViewBindings.findChildViewById(rootView, id);
            if (textLecture == null) {
                break missingId;
            }

            id = R.id.textview_donwload_size;
            TextView textviewDonwloadSize = ViewBindings.findChildViewById(rootView, id);
            if (textviewDonwloadSize == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new RecyclerDownloadingItemBinding((LinearLayout) rootView, downloadListItem, imageDownloadStatus,
                    imageQuality, progressDownload, textCourse, textDonwloadStatus, textLecture, textviewDonwloadSize);
        }
        // Reached only via break, so id holds the failed identifier. The resource name makes the
        // message readable instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
