package com.bratetix.sdk.media.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A bookmark of the playing content: a position in seconds and its memo, as the media server
 * keeps them (its invoke 13 adds one with both, invoke 14 deletes one by its position).
 */
public class BratetixBookmark {
    private final int mPosition;
    private final String mMemo;

    private BratetixBookmark(int position, String memo) {
        mPosition = position;
        mMemo = memo;
    }

    /**
     * Reads the media server's bookmark list, a JSON array of {"time": seconds, "memo": text}
     * (or an object holding it as "bookmarks"). Returns null when the text is no such list.
     */
    public static List<BratetixBookmark> getBookmarkInfo(String json) {
        try {
            String text = json.trim();
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("bookmarks");
            List<BratetixBookmark> list = new ArrayList<BratetixBookmark>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new BratetixBookmark(item.getInt("time"), item.optString("memo", "")));
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return String.format("%d:%02d:%02d %s", mPosition / 3600, (mPosition / 60) % 60, mPosition % 60, mMemo);
    }
}
