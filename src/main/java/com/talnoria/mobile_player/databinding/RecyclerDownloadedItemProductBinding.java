/*
 * Binds the recycler_downloaded_item_product layout to typed fields: one image view, two nested
 * LinearLayouts and five text views under a LinearLayout root. inflate builds the tree and passes
 * the root to bind. bind resolves all eight children in a fixed order, and the first missing one
 * aborts with an exception naming its id. A binding therefore exists only when every child was
 * found.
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

public final class RecyclerDownloadedItemProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageviewIcon;

    @NonNull
    public final LinearLayout linearlayoutInfo;

    @NonNull
    public final LinearLayout linearlayoutItem;

    /**
     * Uses the same textview_count id as the course item layout, but each binding searches only
     * within its own root, so the two do not collide.
     */
    @NonNull
    public final TextView textviewCount;

    @NonNull
    public final TextView textviewExpiredDate;

    @NonNull
    public final TextView textviewProductCategoryName;

    @NonNull
    public final TextView textviewProductName;

    @NonNull
    public final TextView textviewServiceName;

    /**
     * Private, so bind is the sole caller and has already verified all eight children.
     */
    private RecyclerDownloadedItemProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewIcon,
            @NonNull LinearLayout linearlayoutInfo, @NonNull LinearLayout linearlayoutItem,
            @NonNull TextView textviewCount, @NonNull TextView textviewExpiredDate,
            @NonNull TextView textviewProductCategoryName, @NonNull TextView textviewProductName,
            @NonNull TextView textviewServiceName) {
        this.rootView = rootView;
        this.imageviewIcon = imageviewIcon;
        this.linearlayoutInfo = linearlayoutInfo;
        this.linearlayoutItem = linearlayoutItem;
        this.textviewCount = textviewCount;
        this.textviewExpiredDate = textviewExpiredDate;
        this.textviewProductCategoryName = textviewProductCategoryName;
        this.textviewProductName = textviewProductName;
        this.textviewServiceName = textviewServiceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerDownloadedItemProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerDownloadedItemProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the item root. A non-null parent
        // still provides layout params for it.
        View root = inflater.inflate(R.layout.recycler_downloaded_item_product, parent, false);
        if (attachToParent) {
            // Manual attach after inflating. With attachToParent true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerDownloadedItemProductBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // findChildViewById searches the root's descendants, so a view nested inside
            // linearlayout_info or linearlayout_item is still found. Example: if
            // textview_expired_date is missing, the first four lookups succeed, id is left as
            // R.id.textview_expired_date, and the last three ids are never tried.
            id = R.id.imageview_icon;
            ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageviewIcon == null) {
                break missingId;
            }

            id = R.id.linearlayout_info;
            LinearLayout linearlayoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutInfo == null) {
                break missingId;
            }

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

            id = R.id.textview_expired_date;
            TextView textviewExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (textviewExpiredDate == null) {
                break missingId;
            }

            id = R.id.textview_product_category_name;
            TextView textviewProductCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (textviewProductCategoryName == null) {
                break missingId;
            }

            id = R.id.textview_product_name;
            TextView textviewProductName = ViewBindings.findChildViewById(rootView, id);
            if (textviewProductName == null) {
                break missingId;
            }

            id = R.id.textview_service_name;
            TextView textviewServiceName = ViewBindings.findChildViewById(rootView, id);
            if (textviewServiceName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException
            // before any binding is built.
            return new RecyclerDownloadedItemProductBinding((LinearLayout) rootView, imageviewIcon, linearlayoutInfo,
                    linearlayoutItem, textviewCount, textviewExpiredDate, textviewProductCategoryName, textviewProductName,
                    textviewServiceName);
        }
        // Reached only through a break, so id is the identifier whose lookup returned null,
        // converted to a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
