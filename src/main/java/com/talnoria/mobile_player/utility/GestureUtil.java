/*
 * Synthesises a touch drag on a View by dispatching a down event, then a fixed number of evenly
 * spaced move events, then an up event. All of these events share one down time.
 * dragQuarterScreenUp takes the display size and builds a vertical path from the screen's middle
 * up to its upper quarter. It then calls drag with four steps.
 */
package com.talnoria.mobile_player.utility;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.talnoria.mobile_player.Debug;

public class GestureUtil {

    private static final String TAG = "GestureUtil";

    private static void drag(float fromX, float toX, float fromY, float toY,
                             int stepCount, View view) {
        Debug.logD(TAG, "fromX, toX = " + fromX + ", " + toX);
        Debug.logD(TAG, "fromY, toY = " + fromY + ", " + toY);

        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        float y = fromY;
        float x = fromX;

        // stepCount must be positive, because zero turns these steps into infinity or NaN. E.g.
        // going from 1000 to 500 over 4 steps gives -125 per step, so the moves land at 875, 750,
        // 625 and 500.
        float yStep = (toY - fromY) / (float) stepCount;
        float xStep = (toX - fromX) / (float) stepCount;

        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(motionEvent);
        for (int i = 0; i < stepCount; ++i) {
            y += yStep;
            x += xStep;
            eventTime = SystemClock.uptimeMillis();

            motionEvent = MotionEvent.obtain(downTime, eventTime,
                    MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(motionEvent);
        }
        eventTime = SystemClock.uptimeMillis();
        motionEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_UP, fromX, y, 0);
        view.dispatchTouchEvent(motionEvent);
    }

    public static void dragQuarterScreenUp(Activity activity, View view) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screeSize = new Point();

        display.getSize(screeSize);

        int width = screeSize.x;
        int height = screeSize.y;

        // On a 1080x1920 display this drags at x 540 from y 960 up to y 480.
        float x = 0.5f * width;
        float fromY = 0.5f * height;
        float toY = 0.25f * height;

        drag(x, x, fromY, toY, 4, view);
    }

}
