/*
 * Exposes read-only download and playback data to other apps through content URIs under a fixed
 * authority. A static UriMatcher maps three paths to integer codes, and both getType and query
 * switch on that code. For a matched query, the provider may build a media key from the selection
 * arguments. It reads the external-memory preference as 1 or 0 and hands these to the shared
 * DBMgr, whose cursor it returns. insert, delete and update change nothing, and an unmatched URI
 * or any caught exception yields null.
 */
package com.talnoria.mobile_player.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.utility.PlayHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

public class Provider extends ContentProvider {
    private static final String PROVIDER_NAME = "com.talnoria.mobile_player.provider";
    private static final int URI_TYPE_IS_DOWNLOAD    = 1;
    private static final int URI_TYPE_LATEST_PLAY_INFO    = 2;
    private static final int URI_TYPE_DOWNLOAD_STATUS    = 3;
    /**
     * Built once when the class loads. match() returns UriMatcher.NO_MATCH (-1) for any other
     * path, which falls through every switch below and leaves the result null.
     */
    private static final UriMatcher uriMatcher = getUriMatcher();
    private DBMgr mDBMgr;
    private Context mContext;

    private static UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "download_info/is_download", URI_TYPE_IS_DOWNLOAD);
        uriMatcher.addURI(PROVIDER_NAME, "latest_play_info", URI_TYPE_LATEST_PLAY_INFO);
        uriMatcher.addURI(PROVIDER_NAME, "download_info/download_status", URI_TYPE_DOWNLOAD_STATUS);
        return uriMatcher;
    }

    @Override
    public String getType(Uri uri) {
        String mimeType = null;
        try {
            switch (uriMatcher.match(uri)){
                case URI_TYPE_IS_DOWNLOAD:
                    mimeType = "vnd.android.cursor.item/" + PROVIDER_NAME + "/download_info/is_download";
                    break;
                case URI_TYPE_LATEST_PLAY_INFO:
                    mimeType = "vnd.android.cursor.item/" + PROVIDER_NAME + "/latest_play_info";
                    break;
                case URI_TYPE_DOWNLOAD_STATUS:
                    mimeType = "vnd.android.cursor.item/" + PROVIDER_NAME + "/download_info/download_status";
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return mimeType;
    }

    @Override
    public boolean onCreate() {
        // The framework calls onCreate before query, so query depends on mContext and mDBMgr being
        // set here; returning true reports a successful load.
        mContext = getContext();
        mDBMgr = DBMgr.getInstance(mContext);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            int matchType = uriMatcher.match(uri);
            switch (matchType) {
                case URI_TYPE_IS_DOWNLOAD: { // download_info/is_download
                    // The selection must equal this exact string, spacing and case included, or
                    // the cursor stays null. selectionArgs needs at least three entries, with [1]
                    // and [2] parsing as integers; otherwise the exception is caught and null is
                    // returned.
                    if(selection != null && selectionArgs != null &&
                        selection.equals("video_contents_key=? and contents_use_id=? and lecture_id=?")) {
                        String videoContentsKey = PlayHelper.makeMediaContentKey(selectionArgs[0], Integer.valueOf(selectionArgs[1]), Integer.valueOf(selectionArgs[2]));
                        // The preference defaults to false, so 0 is passed to DBMgr until the
                        // setting has been saved as true.
                        boolean is_download = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);
                        cursor = mDBMgr.isDownload(videoContentsKey,is_download ? 1:0);
                    }
                    break;
                }
                case URI_TYPE_LATEST_PLAY_INFO: { // latest_play_info
                    cursor = mDBMgr.selectLatestPlayItemInfo();
                    break;
                }
                case URI_TYPE_DOWNLOAD_STATUS: {
                    // If both selection and args are non-null but the selection text differs, the
                    // cursor stays null. The list branch runs only when either of them is null.
                    if(selection != null && selectionArgs != null){
                        if(selection.equals("video_contents_key=? and contents_use_id=? and lecture_id=?")) {
                            String videoContentsKey = PlayHelper.makeMediaContentKey(selectionArgs[0],Integer.valueOf(selectionArgs[1]),Integer.valueOf(selectionArgs[2]));
                            boolean is_download = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);
                            cursor = mDBMgr.getDownloadStatus(videoContentsKey,is_download ? 1:0);
                        }
                    }else{
                        boolean is_download = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);
                        // No media key is built here; only the storage flag narrows the list.
                        cursor = mDBMgr.getDownloadStatusList(is_download ? 1:0);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
