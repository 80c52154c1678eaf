package com.veldaza.player.bratetix.movie;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldaza.player.bratetix.util.Debug;

import wei.mark.standout.StandOutWindow;

/**
 * Floating movie window: Player.play*InWindow opens it (when PlayerDefines.USE_MOVIE_WINDOW is set)
 * and sends it the content with request code 1.
 */
public class MovieWindow extends StandOutWindow {
    public static final int REQUEST_CODE_PLAY = 1;

    private static int sWindowCount = 0;

    private FrameLayout mMovieRoot = null;
    private TextView mTitleView = null;

    /**
     * True while a movie window is on screen.
     */
    public static boolean isFloating() {
        return sWindowCount > 0;
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        mMovieRoot = new FrameLayout(this);
        frame.addView(mMovieRoot, new FrameLayout.LayoutParams(640, 360));
        mTitleView = new TextView(this);
        frame.addView(mTitleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        sWindowCount++;
    }

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        if (requestCode != REQUEST_CODE_PLAY || data == null) return;
        String tokenUrl = data.getString("EXTRA_STRING_TOKEN_URL");
        String mediaContentKey = data.getString("EXTRA_STRING_MEDIA_CONTENT_KEY");
        Debug.log("[MovieWindow] onReceiveData(token:" + tokenUrl + ", mediaContentKey:" + mediaContentKey + ")");
        mTitleView.setText(data.getString("EXTRA_STRING_TITLE"));
    }

    @Override
    public void onClose(int id, FrameLayout frame) {
        sWindowCount--;
        mMovieRoot = null;
    }
}
