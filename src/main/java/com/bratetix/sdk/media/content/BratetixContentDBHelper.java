package com.bratetix.sdk.media.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The downloads handled on the Java side (external DRM content): the media info JSON of each,
 * kept by its media content key. The download state and play position are written back into that
 * JSON under the keys Utils.getMediaInfoByJson reads.
 */
public class BratetixContentDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "BratetixContentDB";
    private static final String DB_NAME = "bratetix_content.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "content";
    private static final String COLUMN_KEY = "media_content_key";
    private static final String COLUMN_JSON = "media_info";

    private static BratetixContentDBHelper mInstance = null;

    private BratetixContentDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized BratetixContentDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BratetixContentDBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_KEY + " TEXT UNIQUE NOT NULL, " + COLUMN_JSON + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(String mediaContentKey, JSONObject root) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, mediaContentKey);
        values.put(COLUMN_JSON, root.toString());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the content's play position, download state, expiry and local media URL into its
     * stored JSON. Content with no stored row is left alone.
     */
    public synchronized void set(BratetixContent content) {
        String json = getJsonString(content.getMediaContentKey());
        if (json == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject item = root.getJSONObject("result").getJSONArray("items").getJSONObject(0);
            JSONObject attr = item.getJSONObject("attr");
            attr.put("play_at", content.getPlaytime() / 1000);
            attr.put("receive_size", content.getReceivingSize());
            attr.put("file_size", content.getFileSize());
            attr.put("invalid_file_size", content.IsInvalidFileSize());
            attr.put("download_percent", content.getDownloadPercent());
            attr.put("is_completed", content.isCompleted());
            JSONObject expiration = attr.optJSONObject("expiration_info");
            if (expiration == null) {
                expiration = new JSONObject();
                attr.put("expiration_info", expiration);
            }
            expiration.put("expired", content.isContentExpirated());
            if (content.getLocalMediaUrl() != null) {
                item.getJSONObject("file").put("local_media_url", content.getLocalMediaUrl());
            }

            ContentValues values = new ContentValues();
            values.put(COLUMN_JSON, root.toString());
            getWritableDatabase().update(TABLE, values, COLUMN_KEY + " = ?", new String[]{content.getMediaContentKey()});
        } catch (JSONException e) {
            Log.e(TAG, "set " + content.getMediaContentKey() + ": " + e);
        }
    }

    /**
     * The stored contents in the order they were added, each numbered by its place in that order.
     */
    public synchronized ArrayList<BratetixContent> list() {
        ArrayList<BratetixContent> list = new ArrayList<BratetixContent>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                BratetixContent content = new BratetixContent();
                Utils.getMediaInfoByJson(cursor.getString(0), content);
                content.setUriIndex(list.size());
                list.add(content);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void delete(String mediaContentKey) {
        getWritableDatabase().delete(TABLE, COLUMN_KEY + " = ?", new String[]{mediaContentKey});
    }

    public synchronized String getJsonString(String mediaContentKey) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON}, COLUMN_KEY + " = ?",
                new String[]{mediaContentKey}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
