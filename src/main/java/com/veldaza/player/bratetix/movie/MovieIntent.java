/*
 * Holds the Intent extra keys for a movie's title, token URL, content key, play settings and
 * download item list; each key's value equals its constant name.
 */
package com.veldaza.player.bratetix.movie;

public class MovieIntent {
    public final static String EXTRA_STRING_TITLE = "EXTRA_STRING_TITLE";
    public final static String EXTRA_STRING_TOKEN_URL = "EXTRA_STRING_TOKEN_URL";     //token url
    public final static String EXTRA_STRING_MEDIA_CONTENT_KEY = "EXTRA_STRING_MEDIA_CONTENT_KEY";
    public final static String EXTRA_PARCELABLE_PLAY_SETTINGS = "EXTRA_PARCELABLE_PLAY_SETTINGS";
    public static final String EXTRA_PLAY_DOWNLOAD_ITEM_LIST = "EXTRA_PLAY_DOWNLOAD_ITEM_LIST";
}
