/*
 * Starts playback on the given Player for one streamed item, one downloaded file or a list of
 * downloaded items, gating the two single-item paths on the download-mode state kept by
 * PlayCheckerHelper. Each play path reads the same stored settings (playing rate, seeking range,
 * background play, system-bar hiding, seek-to-exact, user id) through SharedPreferenceHelper,
 * builds a PlaySettings from them and hands it to the Player. Failures in the single-item paths
 * are printed and answered with a no-play dialog, while the list path only prints them. Two string
 * builders assemble a content key and a display title.
 */
package com.talnoria.mobile_player.utility;

import android.app.Activity;

import com.talnoria.mobile_player.Constants;
import com.talnoria.mobile_player.activity.PlayCheckerHelper;
import com.veldaza.player.bratetix.PlayDownloadItem;
import com.veldaza.player.bratetix.PlaySettings;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;

public class PlayHelper {

    /**
     * Streaming runs only when download mode is off; when it is on, an alert is shown instead and
     * nothing plays, with code 3 if the stored download-mode player id equals this device's serial
     * and code 0 otherwise.
     */
    public static void bratetixPlayStreaming(Activity activity, Player player, String media_id, String media_ek, boolean isPortrail) {
        try {
            if(PlayCheckerHelper.loadDownloadMode(activity)) {
                if(PlayCheckerHelper.loadDownloadModePlayerID(activity).equals(PlayCheckerHelper.getDeviceSerial(activity))){
                    PlayCheckerHelper.showDownloadModeAlert(activity, 3);
                } else {
                    PlayCheckerHelper.showDownloadModeAlert(activity, 0);
                }
            } else {
                // Settings are read again from preferences on every call, so a change saved
                // elsewhere applies to the next playback; the defaults here apply only when a key
                // was never saved.
                float defaultPlayingRate = SharedPreferenceHelper.loadFloat(activity, "PREF_SETTING_DEFAULT_PLAYING_RATE", 1.0f);
                int defaultSeekinRange = SharedPreferenceHelper.loadInt(activity, "PREF_SETTING_DEFAULT_SEEKING_RANGE", 10);
                boolean useBackgroundPlay = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_BACKGROUND_PLAY", false);
                boolean useSystemBarHiding = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_SYSTEM_BAR_HIDING", true);
                boolean useSeekToExact = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_SEEK_TO_EXACT", Constants.DEFAULT_PREF_SETTING_USE_SEEK_TO_EXACT);

                // A user id that was never saved is passed on as an empty string, not null.
                String userId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "");
                PlaySettings playSettings =  new PlaySettings().setDefaultPlayingRate(defaultPlayingRate)
                        .setDefaultSeekingRange(defaultSeekinRange)
                        .setUseBackgroundPlay(useBackgroundPlay)
                        .setUseSystemBarHiding(useSystemBarHiding)
                        .setUseSeekToExact(useSeekToExact)
                        .setUserId(userId);

                // True picks the windowed player call; false picks the default playStreaming call.
                if(isPortrail) {
                    player.playStreamingInWindow(activity, media_id, media_ek, playSettings);
                } else {
                    player.playStreaming(activity, media_id, media_ek, playSettings);
                }
            }
        } catch(Exception e) {
            // Any exception from the mode checks, the settings reads or the player call ends here,
            // with a printed trace and the no-play dialog.
            e.printStackTrace();
            AlertDialogHelper.openNoPlayOrNoDownload(activity);
        }
    }

    /**
     * Works as the reverse gate of streaming: a downloaded file plays only when download mode is
     * on and the stored player id equals this device's serial; mode off gives alert code 1, and a
     * different device gives alert code 2.
     */
    public static void bratetixPlayDownload(Activity activity, Player player, String media_path, String media_ek, boolean isPortrait) {
        try {
            if(!PlayCheckerHelper.loadDownloadMode(activity)) {
                PlayCheckerHelper.showDownloadModeAlert(activity, 1);
            } else {
                if(PlayCheckerHelper.loadDownloadModePlayerID(activity).equals(PlayCheckerHelper.getDeviceSerial(activity))){
                    float defaultPlayingRate = SharedPreferenceHelper.loadFloat(activity, "PREF_SETTING_DEFAULT_PLAYING_RATE", 1.0f);
                    int defaultSeekinRange = SharedPreferenceHelper.loadInt(activity, "PREF_SETTING_DEFAULT_SEEKING_RANGE", 10);
                    boolean useBackgroundPlay = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_BACKGROUND_PLAY", false);
                    boolean useSystemBarHiding = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_SYSTEM_BAR_HIDING", true);
                    boolean useSeekToExact = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_SEEK_TO_EXACT", Constants.DEFAULT_PREF_SETTING_USE_SEEK_TO_EXACT);

                    String userId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "");
                    PlaySettings playSettings =  new PlaySettings().setDefaultPlayingRate(defaultPlayingRate)
                            .setDefaultSeekingRange(defaultSeekinRange)
                            .setUseBackgroundPlay(useBackgroundPlay)
                            .setUseSystemBarHiding(useSystemBarHiding)
                            .setUseSeekToExact(useSeekToExact)
                            .setUserId(userId);

                    if(isPortrait) {
                        player.playDownloadInWindow(activity, media_path, media_ek, playSettings);
                    } else {
                        player.playDownload(activity, media_path, media_ek, playSettings);
                    }
                } else {
                    PlayCheckerHelper.showDownloadModeAlert(activity, 2);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            AlertDialogHelper.openNoPlayOrNoDownload(activity);
        }
    }

    /**
     * Unlike the single-item methods, this one makes no download-mode or device check and always
     * starts the list at index 0; a failure is printed but shows no dialog.
     */
    public static void bratetixPlayDownloadList(Activity activity, Player player, ArrayList<PlayDownloadItem> playList) {
        try {

            float defaultPlayingRate = SharedPreferenceHelper.loadFloat(activity, "PREF_SETTING_DEFAULT_PLAYING_RATE", 1.0f);
            int defaultSeekinRange = SharedPreferenceHelper.loadInt(activity, "PREF_SETTING_DEFAULT_SEEKING_RANGE", 10);
            boolean useBackgroundPlay = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_BACKGROUND_PLAY", false);
            boolean useSystemBarHiding = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_SYSTEM_BAR_HIDING", true);
            boolean useSeekToExact = SharedPreferenceHelper.loadBoolean(activity, "PREF_SETTING_USE_SEEK_TO_EXACT", Constants.DEFAULT_PREF_SETTING_USE_SEEK_TO_EXACT);

            String userId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "");
            PlaySettings playSettings =  new PlaySettings().setDefaultPlayingRate(defaultPlayingRate)
                    .setDefaultSeekingRange(defaultSeekinRange)
                    .setUseBackgroundPlay(useBackgroundPlay)
                    .setUseSystemBarHiding(useSystemBarHiding)
                    .setUseSeekToExact(useSeekToExact)
                    .setUserId(userId);

            player.playDownloadList(activity, playList, 0, playSettings);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the three parts with hyphens, for example content id "C7", seq 3 and subseq 2 give
     * "C7-3-2"; a null id is joined as the text "null".
     */
    public static String makeMediaContentKey(String bratetixContentID, int streamMediaSeq, int streamMediaSubseq) {
        String key = "";
        try {
            key = bratetixContentID + "-" + streamMediaSeq + "-" + streamMediaSubseq;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Builds the title from the non-empty parts: "Intro" and "Part 1" give "Intro. Part 1", only
     * "Intro" gives "Intro. " with its trailing space kept, and two null or empty names give "".
     */
    public static String makeLectureFullName(String streamName, String streamMediaName) {
        String fullName = "";
        try {
            if(streamName != null && streamName.length() > 0) {
                fullName += streamName + ". ";
            }
            if(streamMediaName != null && streamMediaName.length() > 0) {
                fullName += streamMediaName;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return fullName;
    }
}
