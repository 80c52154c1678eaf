package com.veldaza.player.bratetix.movie;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.veldaza.player.bratetix.PlaySettings;
import com.veldaza.player.bratetix.controller.MovieController;
import com.veldaza.player.bratetix.util.Debug;

/**
 * Service that owns the movie player while MovieActivity is bound to it. The activity drives it
 * with Messenger messages:
 * 10 obj=client Handler (answered with 10), 11 obj=MovieActivity, 12 obj=root View,
 * 13 obj=token URL (stream), 14 obj=media content key (download), 15 resume, 16 pause,
 * 18 stop, 20 activity resumed, 21 activity paused; the service sends 19 to the client when
 * playback finishes. The static calls reach the player of the running service.
 */
public class MoviePlayerService extends Service {
    private static final int NOTIFICATION_ID_OF_BACKGROUND_PLAY = 2001;
    private static final String NOTIFICATION_CHANNEL_ID = "background_play";

    public static final int MSG_REGISTER_CLIENT = 10;
    public static final int MSG_SET_ACTIVITY = 11;
    public static final int MSG_SET_ROOT_VIEW = 12;
    public static final int MSG_PLAY_STREAMING = 13;
    public static final int MSG_PLAY_DOWNLOAD = 14;
    public static final int MSG_RESUME = 15;
    public static final int MSG_PAUSE = 16;
    public static final int MSG_STOP = 18;
    public static final int MSG_PLAY_FINISHED = 19;
    public static final int MSG_ACTIVITY_RESUMED = 20;
    public static final int MSG_ACTIVITY_PAUSED = 21;

    private static MoviePlayerService sService = null;
    private static String sTitle = "";

    private final Messenger mMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));
    private Handler mClient = null;
    private MovieActivity mActivity = null;
    private MoviePlayer mPlayer = null;
    private boolean mActivityVisible = false;

    private class IncomingHandler extends Handler {
        IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Debug.log("MoviePlayerService handleMessage :" + msg.what);
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    mClient = (Handler) msg.obj;
                    sendToClient(MSG_REGISTER_CLIENT);
                    break;
                case MSG_SET_ACTIVITY:
                    mActivity = (MovieActivity) msg.obj;
                    break;
                case MSG_SET_ROOT_VIEW:
                    releasePlayer();
                    if (mActivity != null && msg.obj instanceof ViewGroup) {
                        mPlayer = new MoviePlayer(mActivity, (ViewGroup) msg.obj, sTitle, player -> sendToClient(MSG_PLAY_FINISHED));
                    }
                    break;
                case MSG_PLAY_STREAMING:
                    if (mPlayer != null) mPlayer.playStreaming((String) msg.obj);
                    break;
                case MSG_PLAY_DOWNLOAD:
                    if (mPlayer != null) mPlayer.playDownload((String) msg.obj);
                    break;
                case MSG_RESUME:
                    if (mPlayer != null) mPlayer.start();
                    break;
                case MSG_PAUSE:
                    if (mPlayer != null) mPlayer.onPause();
                    break;
                case MSG_STOP:
                    releasePlayer();
                    cancelBackgroundPlayNotification();
                    break;
                case MSG_ACTIVITY_RESUMED:
                    mActivityVisible = true;
                    cancelBackgroundPlayNotification();
                    break;
                case MSG_ACTIVITY_PAUSED:
                    mActivityVisible = false;
                    // Still playing with the screen gone means background play: say so.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        showBackgroundPlayNotification();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sService = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        releasePlayer();
        mClient = null;
        mActivity = null;
        return false;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        cancelBackgroundPlayNotification();
        if (sService == this) sService = null;
        super.onDestroy();
    }

    private void sendToClient(int what) {
        if (mClient != null) {
            mClient.sendMessage(Message.obtain(null, what));
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void showBackgroundPlayNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || mActivity == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, sTitle == null ? "" : sTitle, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent intent = new Intent(this, MovieActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setSmallIcon(PlaySettings.BACKGROUND_PLAY_NOTIFICATION_SMALL_ICON)
                .setContentTitle(sTitle)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        nm.notify(NOTIFICATION_ID_OF_BACKGROUND_PLAY, builder.build());
    }

    private void cancelBackgroundPlayNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(NOTIFICATION_ID_OF_BACKGROUND_PLAY);
    }

    private static MoviePlayer player() {
        return sService != null ? sService.mPlayer : null;
    }

    // Static calls of MovieActivity and AudioMgr; each does nothing while no player is running.

    public static void setTitleText(String title) {
        sTitle = title;
        if (player() != null) player().setTitleText(title);
    }

    public static void setBrightness(boolean up) {
        if (player() != null) player().setBrightness(up);
    }

    public static void onPlayingRate(int direction) {
        if (player() != null) player().changePlayingRate(direction);
    }

    public static boolean isPlayerNull() {
        return player() == null;
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return player() != null && player().onKeyDown(keyCode, event);
    }

    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        return player() != null && player().onKeyUp(keyCode, event);
    }

    public static void setOrientation(int orientation) {
        if (player() != null) player().setOrientation(orientation);
    }

    public static boolean isScreenLock() {
        return player() != null && player().isScreenLock();
    }

    public static void screenSizeScale(ScaleGestureDetector detector) {
        if (player() != null) player().scale(detector);
    }

    public static void screenSizeScaleBegin(ScaleGestureDetector detector) {
        if (player() != null) player().scaleBegin(detector);
    }

    public static void screenSizeScaleEnd(ScaleGestureDetector detector) {
        if (player() != null) player().scaleEnd(detector);
    }

    public static boolean isReady() {
        return player() != null && player().isReady();
    }

    public static void toggleMediaControlsVisibility() {
        if (player() != null) player().toggleControls();
    }

    public static boolean canMoveVideoScreen() {
        return player() != null && player().canMoveVideoScreen();
    }

    public static void moveVideoFrame(float dx, float dy) {
        if (player() != null) player().moveVideoFrame(dx, dy);
    }

    public static void setVolumeLabel(int level) {
        if (player() != null) player().setVolumeLabel(level);
    }

    /**
     * The level on a scale of max steps.
     */
    public static void setVolumeLabel(int level, int max) {
        if (player() != null) player().setVolumeLabel(Math.max(0, Math.min(level, max)));
    }

    public static void onPlayPauseOnly() {
        if (player() != null) player().togglePlayPause();
    }

    public static MovieController controller() {
        return player() != null ? player().getController() : null;
    }

    public static void onForward() {
        if (player() != null) player().onForward();
    }

    public static void onBackward() {
        if (player() != null) player().onBackward();
    }

    public static void checkAndPlay() {
        if (player() != null && player().isReady() && !player().isPlaying()) player().start();
    }

    public static void checkAndPause() {
        if (player() != null && player().isPlaying()) player().onPause();
    }

    public static void showPlayingWhenStart() {
        if (player() != null && player().isPlaying()) player().getController().showPlaying(true);
    }

    /**
     * Playing position in milliseconds, 0 without a player.
     */
    public static int getCurrentPosition() {
        return player() != null ? player().getCurrentPosition() : 0;
    }

    public static void hwTouchDown() {
        if (player() != null) player().hwTouchDown();
    }

    public static void hwTouchMove(int seconds) {
        if (player() != null) player().hwTouchMove(seconds);
    }

    public static void hwTouchUp() {
        if (player() != null) player().hwTouchUp();
    }
}
