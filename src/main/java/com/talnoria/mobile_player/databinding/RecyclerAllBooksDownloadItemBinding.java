/*
 * Binds the recycler_all_books_download_item layout to typed fields; the layout has one required
 * child, an image view. The inflate overloads build the view tree and pass its root to bind, which
 * checks that single child and throws if it is absent.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class RecyclerAllBooksDownloadItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageviewDownloadAllBooks;

    /**
     * Private, so only bind calls it, after the child lookup has succeeded.
     */
    private RecyclerAllBooksDownloadItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageviewDownloadAllBooks) {
        this.rootView = rootView;
        this.imageviewDownloadAllBooks = imageviewDownloadAllBooks;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerAllBooksDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerAllBooksDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attaching is requested, so the value handed to bind
        // is the item root and not the parent. The root is then added to parent by hand, and
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.recycler_all_books_download_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerAllBooksDownloadItemBinding bind(@NonNull View rootView) {
        // With only one child there is no labeled block. The null check throws directly and names
        // the id through getResourceName.
        int id = R.id.imageview_download_all_books;
        ImageView imageviewDownloadAllBooks = ViewBindings.findChildViewById(rootView, id);
        if (imageviewDownloadAllBooks == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new RecyclerAllBooksDownloadItemBinding((ConstraintLayout) rootView, imageviewDownloadAllBooks);
    }
}
