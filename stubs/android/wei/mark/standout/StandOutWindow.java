/*
 * Stand-in for the StandOut floating-window library (wei.mark.standout.StandOutWindow), which is
 * not served here. Written from its callers: the three static calls Player makes (closeAll, show,
 * sendData) and what MovieWindow needs as its superclass. Each window is a FrameLayout that the
 * subclass fills, shown over other apps through the WindowManager; the static calls reach the
 * service with startService.
 */
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class StandOutWindow extends Service {
    private static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    private static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
    private static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_FROM_CLASS = "fromCls";
    private static final String EXTRA_FROM_ID = "fromId";

    private final SparseArray<FrameLayout> mWindows = new SparseArray<>();
    private WindowManager mWindowManager;

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
    }

    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
    }

    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA)
                .putExtra(EXTRA_ID, toId)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_FROM_CLASS, fromCls)
                .putExtra(EXTRA_FROM_ID, fromId));
    }

    /** Fills the new window's frame with its content. */
    public abstract void createAndAttachView(int id, FrameLayout frame);

    /** Data that sendData addressed to the window id. */
    public abstract void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId);

    /** The window id is about to be removed. */
    public void onClose(int id, FrameLayout frame) {
    }

    public int getWindowCount() {
        return mWindows.size();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) return START_NOT_STICKY;
        int id = intent.getIntExtra(EXTRA_ID, 0);
        switch (intent.getAction()) {
            case ACTION_SHOW:
                showWindow(id);
                break;
            case ACTION_CLOSE_ALL:
                closeAllWindows();
                break;
            case ACTION_SEND_DATA:
                if (mWindows.get(id) != null) {
                    onReceiveData(id, intent.getIntExtra(EXTRA_REQUEST_CODE, 0), intent.getBundleExtra(EXTRA_DATA),
                            (Class<? extends StandOutWindow>) intent.getSerializableExtra(EXTRA_FROM_CLASS),
                            intent.getIntExtra(EXTRA_FROM_ID, -1));
                }
                break;
        }
        return START_NOT_STICKY;
    }

    public void close(int id) {
        FrameLayout frame = mWindows.get(id);
        if (frame == null) return;
        onClose(id, frame);
        mWindows.remove(id);
        try {
            mWindowManager.removeView(frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWindows.size() == 0) stopSelf();
    }

    @Override
    public void onDestroy() {
        closeAllWindows();
        super.onDestroy();
    }

    private void showWindow(int id) {
        if (mWindows.get(id) != null) return;
        FrameLayout frame = new FrameLayout(this);
        createAndAttachView(id, frame);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        try {
            mWindowManager.addView(frame, params);
            mWindows.put(id, frame);
        } catch (Exception e) {
            // Without the overlay permission the window can't be shown.
            e.printStackTrace();
            onClose(id, frame);
        }
    }

    private void closeAllWindows() {
        while (mWindows.size() > 0) {
            close(mWindows.keyAt(0));
        }
    }
}
