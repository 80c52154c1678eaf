package com.talnoria.mobile_player;

/**
 * App-wide constants and the quality code the media token request takes.
 */
public class Constants {
    /**
     * Default of the "PREF_SETTING_USE_SEEK_TO_EXACT" setting; the same as the player's own
     * default (PlaySettings.USE_SEEK_TO_EXACT).
     */
    public static final boolean DEFAULT_PREF_SETTING_USE_SEEK_TO_EXACT = false;

    /**
     * The quality path segment of create_player_url_v2 for the app's quality code (0 low 360p,
     * 1 medium 540p, 2 high 720p, as in PREF_SETTING_VIDEO_QUALITY); an unknown code asks for
     * the default, medium.
     */
    public static String getQuality(int quality) {
        switch (quality) {
            case 0:
                return "360p";
            case 2:
                return "720p";
            case 1:
            default:
                return "540p";
        }
    }
}
