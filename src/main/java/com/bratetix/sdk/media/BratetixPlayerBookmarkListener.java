package com.bratetix.sdk.media;

import com.bratetix.sdk.media.content.BratetixBookmark;

import java.util.List;

/**
 * Bookmark notices of the media server: the content's list (and whether it is shown), a failed
 * list, and a bookmark updated or deleted at a position.
 */
public interface BratetixPlayerBookmarkListener {
    void onBookmark(List<BratetixBookmark> list, boolean shown);

    void onGetBookmarkError(int errorCode);

    void onBookmarkUpdated(int position, boolean result);

    void onBookmarkDeleted(int position, boolean result);
}
