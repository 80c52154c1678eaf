/*
 * Runs a queue of media downloads as an Android service that clients either start with an intent
 * or drive through a Messenger after binding. Client requests and storage callbacks both go
 * through one handler, so the queue and the current-item fields change in a single message order
 * rather than directly from storage callbacks. Starting an item first fetches a media token over
 * the network and then hands the returned URL to a Downloader. Storage callbacks report progress,
 * completion or error, and a completion moves on to the head of the queue. State changes update
 * the database status, the foreground notification, a refresh broadcast and a reply to the
 * registered client messenger.
 */
package com.talnoria.mobile_player.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.api.mobile.v2.model.Model2MediaToken2;
import com.talnoria.api.mobile.v2.request.Request2MediaToken2;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Constants;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.veldaza.player.bratetix.Player;
import com.veldaza.player.bratetix.device.DeviceHW;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class DownloadService extends Service {

    /**
     * Request codes a bound client sends to the messenger returned by onBind; ServiceHandler
     * dispatches each one to a single private method.
     */
    public static final int MSG_SEND_MESSENGER = 1;
    public static final int MSG_START_DOWNLOAD = 2;
    public static final int MSG_STOP_DOWNLOAD = 3;
    public static final int MSG_DELETE_DOWNLOAD_ITEMS = 4;

    /**
     * Codes the storage listener posts to the service's own messenger. They start at 1001, so they
     * never collide with the client request codes 1 to 4.
     */
    private static final int LOCAL_MSG_DOWNLOAD_PROGRESS = 1001;
    private static final int LOCAL_MSG_DOWNLOAD_COMPLETED = 1002;
    private static final int LOCAL_MSG_DOWNLOAD_ERROR = 1003;

    /**
     * Reply codes sent to the client messenger registered with MSG_SEND_MESSENGER; each send
     * method fills the Bundle with some of the DATA_ keys below.
     */
    public static final int REPLY_MSG_MESSENGER_SENT = 101;
    public static final int REPLY_MSG_DOWNLOAD_STARTED = 102;
    public static final int REPLY_MSG_DOWNLOAD_STOPPED = 103;
    public static final int REPLY_MSG_DOWNLOAD_ITEMS_DELETED = 104;
    public static final int REPLY_MSG_DOWNLOAD_PROGRESS = 105;
    public static final int REPLY_MSG_DOWNLOAD_COMPLETED = 106;
    public static final int REPLY_MSG_DOWNLOAD_ERROR = 107;

    /**
     * Bundle keys shared by the requests, the replies, the starting intent and the internal
     * progress messages.
     */
    public static final String DATA_DOWNLOAD_SERVICE_ITEM_LIST = "DATA_DOWNLOAD_SERVICE_ITEM_LIST";
    public static final String DATA_DOWNLOAD_ITEM_POSITION = "DATA_DOWNLOAD_ITEM_POSITION";
    public static final String DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY = "DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY";
    public static final String DATA_DOWNLOAD_ITEM_QUALITY = "DATA_DOWNLOAD_ITEM_QUALITY";
    public static final String DATA_DOWNLOAD_ITEM_RESULT = "DATA_DOWNLOAD_ITEM_RESULT";
    public static final String DATA_DOWNLOAD_ITEM_RECEIVING_SIZE = "DATA_DOWNLOAD_ITEM_RECEIVING_SIZE";
    public static final String DATA_DOWNLOAD_ITEM_FILE_SIZE = "DATA_DOWNLOAD_ITEM_FILE_SIZE";
    public static final String DATA_DOWNLOAD_ITEM_PERCENT = "DATA_DOWNLOAD_ITEM_PERCENT";
    public static final String DATA_HAS_NEXT_DOWNLOAD_ITEM = "DATA_HAS_NEXT_DOWNLOAD_ITEM";
    public static final String DATA_DOWNLOAD_ITEM_ERROR_CODE = "DATA_DOWNLOAD_ITEM_ERROR_CODE";

    /**
     * Parallel lists for MSG_DELETE_DOWNLOAD_ITEMS: entry i of the key list belongs to entry i of
     * the position list.
     */
    public static final String DATA_DELETE_DOWNLOAD_ITEM_POSITION_LIST = "DATA_DELETE_DOWNLOAD_ITEM_POSITION_LIST";
    public static final String DATA_DELETE_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY_LIST = "DATA_DELETE_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY_LIST";

    /**
     * Sent after each completed item, but only on device models for which DeviceHW.checkModelName
     * returns true.
     */
    private static final String BROADCAST_INTENT_DOWNLOAD_COMPLETED = "com.talnoria.mobile_player.intent.BROADCAST_INTENT_DOWNLOAD_COMPLETED";

    /**
     * Sent whenever broadcastToRefresh sets the downloading flag, so receivers can re-read
     * isDownloading.
     */
    public static final String BROADCAST_INTENT_DO_REFRESH = "com.talnoria.mobile_player.intent.BROADCAST_INTENT_DO_REFRESH";

    /**
     * Result values for the start reply. Success is 0 and both errors are negative, which
     * sendMessageOfDownloadStarted relies on when it tests result >= 0.
     */
    public static final int DOWNLOAD_STATUS_SUCCESS_DOWNLOAD = 0;
    public static final int DOWNLOAD_STATUS_ERROR_DOWNLOAD = -50001;
    public static final int DOWNLOAD_STATUS_ERROR_NETWORK = -50002;

    /**
     * Set to the service itself in onCreate; the token callback casts it back to DownloadService
     * for the Downloader.
     */
    private Context mContext;
    /**
     * Wraps ServiceHandler. Its binder is returned from onBind, and the storage listener posts
     * local messages through it.
     */
    private Messenger mMessenger;
    private DBMgr mDBMgr;

    /**
     * Static so that other code can query download state through the getters without binding.
     * Written by broadcastToRefresh and destroy.
     */
    private static boolean mIsDownloading = false;
    /**
     * Last whole percent forwarded by the progress listener; it throttles progress messages. Reset
     * to 0 by the completion and error callbacks, stopCurrentMedia and destroy.
     */
    private static int mCurrentDownloadPercent = 0;

    public static boolean isDownloading() {
        return mIsDownloading;
    }

    public static int getCurrentDownloadPercent() {
        return mCurrentDownloadPercent;
    }

    /**
     * From Android O on, a service started with startForegroundService must call startForeground
     * soon afterwards; showNotification does this in both of its branches.
     */
    public static void start(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Client channel for replies. It is null until MSG_SEND_MESSENGER and again after onUnbind,
     * and every send method skips sending while it is null.
     */
    private Messenger mMessengerReplyTo = null;
    /**
     * Pending queue. Completed items are removed from it, so the item at the head is the next one
     * to download after a completion.
     */
    private LinkedList<DownloadServiceItem> mDownloadServiceItemList = null;
    /**
     * Identity of the item now downloading, recorded by a successful start reply.
     * stopCurrentMedia, completion and error reset it to -1, null and -1.
     */
    private int mCurrentPosition = -1;
    private String mCurrentMediaContentKey = null;
    private int mCurrentQuality = -1;

    /**
     * Stores the client's reply messenger and at once tells it which item, if any, is current, so
     * a client that binds mid-download can sync its state.
     */
    private void sendMessenger(Messenger messengerReplyTo) {
        mMessengerReplyTo = messengerReplyTo;
        sendMessageOfMessengerSent(mCurrentPosition, mCurrentMediaContentKey, mCurrentQuality);
    }

    /**
     * Checks the position against the list, then either confirms the running item or switches to
     * the requested one. Each rejected case (null or empty list, position out of range, any
     * exception) replies with DOWNLOAD_STATUS_ERROR_DOWNLOAD and a null key.
     */
    private void startDownload(LinkedList<DownloadServiceItem> downloadServiceItemList, int position) {
        try {
            for (int i = 0; i < downloadServiceItemList.size(); i++) {
                Debug.logD("[TEST] startDownload(" + i + ") => " + downloadServiceItemList.get(i).lectureId + " : " + Constants.getQuality(downloadServiceItemList.get(i).quality));
            }
            if (downloadServiceItemList != null) {
                int size = downloadServiceItemList.size();
                if (size > 0) {
                    if (position >= 0 && position < size) {
                        // The whole list replaces the queue even when the requested item is
                        // already running, so later completions advance through this list.
                        mDownloadServiceItemList = downloadServiceItemList;
                        DownloadServiceItem downloadServiceItem = downloadServiceItemList.get(position);
                        // Same key and same quality as the running item: nothing is reloaded, and
                        // the client just gets a success reply for the current item. A different
                        // quality of the same key counts as a new request.
                        if (mCurrentMediaContentKey != null &&
                                mCurrentMediaContentKey.equals(downloadServiceItem.mediaContentKey) &&
                                mCurrentQuality == downloadServiceItem.quality) {
                            sendMessageOfDownloadStarted(mCurrentPosition, mCurrentMediaContentKey, mCurrentQuality, DOWNLOAD_STATUS_SUCCESS_DOWNLOAD);
                        } else {
                            // The running item is unloaded and its status saved before the token
                            // request, so the previous item is not left loaded while the new one
                            // starts. The notification cancelled here is shown again by the start
                            // reply.
                            stopCurrentMedia();
                            cancelNotification();
                            requestGetMediaTokenToDownload(mContext, position, downloadServiceItem);
                        }
                    } else {
                        sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_DOWNLOAD);
                    }
                } else {
                    sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_DOWNLOAD);
                }
            } else {
                sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_DOWNLOAD);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_DOWNLOAD);
        }
    }

    /**
     * Captures the current position and key first because stopCurrentMedia clears them, so the
     * stop reply still names the item that was stopped. The queue itself is kept.
     */
    private void stopDownload() {
        int tempPosition = mCurrentPosition;
        String tempMediaContentKey = mCurrentMediaContentKey;
        stopCurrentMedia();
        cancelNotificationWithBroadcast();
        sendMessageOfDownloadStopped(tempPosition, tempMediaContentKey);
    }

    /**
     * Removes each given key's media from storage and drops the matching position from the queue;
     * a key equal to the running item also stops that download first. An empty or null key skips
     * the storage removal but still lets its position be removed.
     */
    private void deleteDownloadItems(ArrayList<Integer> positionList, ArrayList<String> mediaContentKeyList) {
        if (mDownloadServiceItemList != null) {
            int size = positionList.size();
            for (int i = 0; i < size; i++) {
                int position = positionList.get(i);

                String mediaContentKey = mediaContentKeyList.get(i);

                if (mediaContentKey != null && mediaContentKey.length() > 0) {
                    if (mediaContentKey.equals(mCurrentMediaContentKey)) {
                        stopCurrentMedia();
                        cancelNotificationWithBroadcast();
                    }
                    try {
                        // A storage failure for one key is swallowed, so the remaining entries are
                        // still processed.
                        mPlayer.getBratetixStorage().remove(mediaContentKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (position >= 0 && position < mDownloadServiceItemList.size()) {
                    mDownloadServiceItemList.remove(position);
                }
            }
        }

        // The reply carries the current item after deletion, which is position -1 and a null key
        // if the running item was among those deleted.
        sendMessageOfDownloadItemsDeleted(mCurrentPosition, mCurrentMediaContentKey);

        // An emptied queue ends the service; a null queue leaves it running.
        if (mDownloadServiceItemList != null && mDownloadServiceItemList.size() == 0) {
            cancelNotificationWithBroadcast();
            stopSelf();
        }
    }

    /**
     * Reports the static percent as it stands when the handler runs, because the listener puts
     * only the key and the sizes in the message.
     */
    private void downloadProgress(String mediaContentKey, long receivingSize, long fileSize) {
        sendMessageOfDownloadProgress(mediaContentKey, receivingSize, fileSize, mCurrentDownloadPercent);
    }

    /**
     * Handles a finished item: marks it with status 2 in the database, removes it from the queue,
     * replies, then either starts the new head of the queue or stops the service. For a queue [A,
     * B, C] where A completes, the queue becomes [B, C], the reply says a next item exists, and a
     * token is requested for B at position 0.
     */
    public void downloadCompleted(String mediaContentKey) {
        Debug.logD("[DownloadService] downloadCompleted()");
        try {
            int index = getPosition(mediaContentKey);
            // A key that is not in the queue (index -1) skips the database update and the removal,
            // but the rest of the completion flow still runs.
            if (index != -1) {
                mDBMgr.updateDownloadItemForDownloadStatus(mediaContentKey, 2);
                mDownloadServiceItemList.remove(index);
            }

            int size = mDownloadServiceItemList.size();
            sendMessageOfDownloadCompleted(mediaContentKey, size > 0);

            try {
                if (DeviceHW.checkModelName()) {
                    Debug.logD("[DownloadService] broadcastIntentDownloadCompleted()");
                    Intent intentBroadcast = new Intent(BROADCAST_INTENT_DOWNLOAD_COMPLETED);
                    mContext.sendBroadcast(intentBroadcast);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The current fields are cleared before the next token request, so no item counts as
            // current until its start reply records it. broadcastToRefresh(true) keeps the static
            // downloading flag on between items.
            if (size > 0) {
                broadcastToRefresh(true);
                mCurrentPosition = -1;
                mCurrentMediaContentKey = null;
                mCurrentQuality = -1;
                requestGetMediaTokenToDownload(mContext, 0, mDownloadServiceItemList.get(0));
            } else {
                cancelNotificationWithBroadcast();
                mCurrentPosition = -1;
                mCurrentMediaContentKey = null;
                mCurrentQuality = -1;
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcastToRefresh(boolean isDownloading) {
        Debug.logD("[DownloadService] broadcastToRefresh(isDownloading:" + isDownloading + ")");
        mIsDownloading = isDownloading;

        Intent intentMyContentWithRefresh = new Intent(BROADCAST_INTENT_DO_REFRESH);
        mContext.sendBroadcast(intentMyContentWithRefresh);
    }

    public static void broadcastToRefresh(Context context) {
        Debug.logD("[DownloadService] broadcastToRefresh()");
        Intent intentMyContentWithRefresh = new Intent(BROADCAST_INTENT_DO_REFRESH);
        context.sendBroadcast(intentMyContentWithRefresh);
    }

    /**
     * A storage error ends the whole queue, not just the item. The status becomes 3 when some
     * percent was downloaded and 0 otherwise; then the notification is cancelled, the client is
     * told and the service stops.
     */
    private void downloadError(String mediaContentKey, int errorCode) {
        if (getDownloadPercent(mediaContentKey) > 0) {
            mDBMgr.updateDownloadItemForDownloadStatus(mediaContentKey, 3);
        } else {
            mDBMgr.updateDownloadItemForDownloadStatus(mediaContentKey, 0);
        }
        cancelNotificationWithBroadcast();
        sendMessageOfDownloadError(mediaContentKey, errorCode);
        mCurrentPosition = -1;
        mCurrentMediaContentKey = null;
        mCurrentQuality = -1;
        stopSelf();
    }

    /**
     * Linear search by key. Returns -1 when no item matches, and also when the list is null, since
     * the resulting NullPointerException is caught.
     */
    private int getPosition(String mediaContentKey) {
        int position;
        try {
            for (position = 0; position < mDownloadServiceItemList.size(); position++) {
                if (mDownloadServiceItemList.get(position).mediaContentKey.equals(mediaContentKey)) {
                    return position;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reply to MSG_SEND_MESSENGER. getData creates the Bundle on first use, and a failed send is
     * only logged.
     */
    public void sendMessageOfMessengerSent(int position, String mediaContentKey, int quality) {
        Debug.logD("[DownloadService] sendMessageOfMessengerSent(position:" + position + ", mediaContentKey:" + mediaContentKey + ", quality:" + quality + ")");
        try {
            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_MESSENGER_SENT);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_POSITION, position);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_QUALITY, quality);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides replying, this is where a start takes effect. A non-negative result records the item
     * as current and shows the ongoing notification with the queue size. A negative result unloads
     * any current item and shows the stopped notification, which also leaves the foreground state.
     */
    public void sendMessageOfDownloadStarted(int position, String mediaContentKey, int quality, int result) {
        Debug.logD("[DownloadService] sendMessageOfDownloadStarted(position:" + position + ", mediaContentKey:" + mediaContentKey + ", quality:" + quality + ", result:" + result + ")");
        try {
            if (result >= DOWNLOAD_STATUS_SUCCESS_DOWNLOAD) {
                mCurrentPosition = position;
                mCurrentMediaContentKey = mediaContentKey;
                mCurrentQuality = quality;
                showNotification(false, mDownloadServiceItemList.size());
            } else {
                stopCurrentMedia();
                showNotification(true, mDownloadServiceItemList.size());
            }

            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_DOWNLOAD_STARTED);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_POSITION, position);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_QUALITY, quality);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_RESULT, result);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply for MSG_STOP_DOWNLOAD, with the position and key captured before the stop.
     */
    public void sendMessageOfDownloadStopped(int position, String mediaContentKey) {
        Debug.logD("[DownloadService] sendMessageOfDownloadStopped(position:" + position + ", mediaContentKey:" + mediaContentKey + ")");
        try {
            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_DOWNLOAD_STOPPED);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_POSITION, position);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply for MSG_DELETE_DOWNLOAD_ITEMS, with the current item as it stands after the deletion.
     */
    public void sendMessageOfDownloadItemsDeleted(int position, String mediaContentKey) {
        Debug.logD("[DownloadService] sendMessageOfDownloadItemsDeleted(position:" + position + ", mediaContentKey:" + mediaContentKey + ")");
        try {
            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_DOWNLOAD_ITEMS_DELETED);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_POSITION, position);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached once for each whole-percent change the progress listener forwards; the percent
     * argument comes from downloadProgress.
     */
    public void sendMessageOfDownloadProgress(String mediaContentKey, long receivingSize, long fileSize, int percent) {
        try {
            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_DOWNLOAD_PROGRESS);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                msg.getData().putLong(DATA_DOWNLOAD_ITEM_RECEIVING_SIZE, receivingSize);
                msg.getData().putLong(DATA_DOWNLOAD_ITEM_FILE_SIZE, fileSize);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_PERCENT, percent);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hasNextDownloadItem is true when the queue still holds items after the completed one was
     * removed.
     */
    public void sendMessageOfDownloadCompleted(String mediaContentKey, boolean hasNextDownloadItem) {
        Debug.logD("[DownloadService] sendMessageOfDownloadCompleted(mediaContentKey:" + mediaContentKey + ", hasNextDownloadItem:" + hasNextDownloadItem + ")");
        try {
            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_DOWNLOAD_COMPLETED);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                msg.getData().putBoolean(DATA_HAS_NEXT_DOWNLOAD_ITEM, hasNextDownloadItem);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the storage error code exactly as the listener received it, not one of the
     * DOWNLOAD_STATUS values.
     */
    public void sendMessageOfDownloadError(String mediaContentKey, int errorCode) {
        Debug.logD("[DownloadService] sendMessageOfDownloadError(mediaContentKey:" + mediaContentKey + ", errorCode:" + errorCode + ")");
        try {
            if (mMessengerReplyTo != null) {
                Message msg = Message.obtain(null, REPLY_MSG_DOWNLOAD_ERROR);
                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                msg.getData().putInt(DATA_DOWNLOAD_ITEM_ERROR_CODE, errorCode);
                mMessengerReplyTo.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the handler and messenger first, so the binder exists for onBind. Without a player
     * instance the service stops at once; with one, it fetches the database manager and registers
     * the storage listener.
     */
    @Override
    public void onCreate() {
        Debug.logD("[DownloadService] onCreate()");
        super.onCreate();
        mContext = this;
        // The handler holds the service only weakly, so messages still queued do not keep a
        // destroyed service in memory.
        mMessenger = new Messenger(new ServiceHandler(this));
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mPlayer = Player.getInstance();
        if (mPlayer != null) {
            Debug.logD("[DownloadService] onCreate() => refCount:" + mPlayer.getRefCount());
            mDBMgr = DBMgr.getInstance(mContext);
            setBratetixListener();
        } else {
            cancelNotificationWithBroadcast();
            stopSelf();
        }
    }

    /**
     * Takes a queue and a start position from the intent; the default of -1 marks a missing
     * position. A null intent, a null or empty list, or an out-of-range position falls through to
     * the stopped notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Debug.logD("[DownloadService] onStartCommand()");
        if (intent != null) {
            ArrayList<DownloadServiceItem> downloadServiceItemList = intent.getParcelableArrayListExtra(DATA_DOWNLOAD_SERVICE_ITEM_LIST);
            int position = intent.getIntExtra(DATA_DOWNLOAD_ITEM_POSITION, -1);

            if (downloadServiceItemList != null && position != -1) {
                int size = downloadServiceItemList.size();
                if (size > 0) {
                    if (position >= 0 && position < size) {
                        // Copied into a LinkedList because the queue removes items from the front
                        // and by index.
                        LinkedList<DownloadServiceItem> list = new LinkedList<>(downloadServiceItemList);
                        // The listener is registered again on each start command, in addition to
                        // the registration in onCreate.
                        setBratetixListener();
                        startDownload(list, position);
                        return super.onStartCommand(intent, flags, startId);
                    }
                }
            }
        }

        // Showing and then cancelling a stopped notification still calls startForeground on
        // Android O and later. A service started with startForegroundService has to do this even
        // when it has nothing to download.
        showNotification(true, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Debug.logD("[DownloadService] onDestroy()");
        // Passes false to the player; only onTaskRemoved passes true.
        destroy(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Debug.logD("[DownloadService] onTaskRemoved()");
        // Runs the same teardown as onDestroy but tells the player that the task was removed.
        destroy(true);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Debug.logD("[DownloadService] onBind()");
        // Clients send their MSG_ requests to this binder through a Messenger.
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Debug.logD("[DownloadService] onUnbind()");
        // Replies stop once the client unbinds; a later MSG_SEND_MESSENGER registers a new reply
        // messenger.
        mMessengerReplyTo = null;
        return super.onUnbind(intent);
    }

    /**
     * The single id for the download notification, used for startForeground, notify and cancel.
     */
    private static final int NOTIFICATION_ID = 1001;
    private NotificationManager mNM;
    private Intent mContentIntent;
    private PendingIntent mPendingContentIntent;
    private NotificationCompat.Builder mBuilder;

    /**
     * Rebuilds the notification from scratch on each call; the content intent opens
     * DownloadingActivity, and the count shows the queue size. With isStopped true it enters the
     * foreground state only long enough to meet the startForeground rule and then removes the
     * notification; with false the notification stays ongoing. Both branches end by setting the
     * static flag to !isStopped and broadcasting a refresh.
     */
    private void showNotification(boolean isStopped, int downloadContentCount) {
        Debug.logD("[DownloadService] showNotification(downloadContentCount:" + downloadContentCount + ")");

        long when = System.currentTimeMillis();

        mContentIntent = new Intent(this, DownloadingActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing DownloadingActivity to the front instead of
        // stacking a new one.
        mContentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent; from M on,
        // FLAG_MUTABLE is added as well.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        mPendingContentIntent = PendingIntent.getActivity(this, 0, mContentIntent, flags);

        String CHANNEL_ID = mContext.getString(R.string.default_notification_channel_id);
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.ic_notification_small);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setWhen(when);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setNumber(downloadContentCount);
        mBuilder.setContentIntent(mPendingContentIntent);
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // runs on every update.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "player", NotificationManager.IMPORTANCE_DEFAULT);
            mNM.createNotificationChannel(channel);
        }

        if (isStopped) {
            mBuilder.setContentText(getString(R.string.notification_download_stopped));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(NOTIFICATION_ID, mBuilder.build());
            }
            cancelNotificationWithBroadcast();
        } else {
            mBuilder.setContentText(getString(R.string.notification_downloading));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(NOTIFICATION_ID, mBuilder.build());
            }
            // Before Android O, this notify is the only call that shows the notification.
            mNM.notify(NOTIFICATION_ID, mBuilder.build());
        }

        broadcastToRefresh(!isStopped);
    }

    /**
     * Cancels the notification, sets the static downloading flag to false and broadcasts a
     * refresh.
     */
    private void cancelNotificationWithBroadcast() {
        Debug.logD("[DownloadService] cancelNotificationWithBroadcast()");
        cancelNotification();
        broadcastToRefresh(false);
    }

    /**
     * On Android O and later the notification belongs to the foreground state, so leaving that
     * state with removal clears it; earlier versions cancel it by id.
     */
    private void cancelNotification() {
        Debug.logD("[DownloadService] cancelNotification()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            mNM.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Full teardown shared by onDestroy and onTaskRemoved: clears the notification and static
     * state, unloads the current item, then destroys the player and drops the reference. The
     * reference count the player returns is only logged.
     */
    private void destroy(boolean taskRemoved) {
        Debug.logD("[DownloadService] destroy()");
        cancelNotificationWithBroadcast();
        mIsDownloading = false;
        mCurrentDownloadPercent = 0;
        // Runs before the player is destroyed so the current media is unloaded and its DB
        // status saved.
        stopCurrentMedia();
        if (mPlayer != null) {
            int refCount = mPlayer.destroy(taskRemoved);
            Debug.logD("[DownloadService] destroy() => refCount:" + refCount);
            mPlayer = null;
        }
    }

    /**
     * Unloads the current item from storage and saves its status (3 when some percent was
     * downloaded, 0 otherwise), then clears the current fields and the percent. With no current
     * key it does nothing, so callers can call it whether or not an item is running.
     */
    private void stopCurrentMedia() {
        try {
            if (mCurrentMediaContentKey != null && mCurrentMediaContentKey.length() > 0) {
                Debug.logD("[DownloadService] stopCurrentMedia(mCurrentMediaContentKey:" + mCurrentMediaContentKey + ")");
                mPlayer.getBratetixStorage().unload(mCurrentMediaContentKey);
                if (getDownloadPercent(mCurrentMediaContentKey) > 0) {
                    mDBMgr.updateDownloadItemForDownloadStatus(mCurrentMediaContentKey, 3);
                } else {
                    mDBMgr.updateDownloadItemForDownloadStatus(mCurrentMediaContentKey, 0);
                }
                mCurrentPosition = -1;
                mCurrentMediaContentKey = null;
                mCurrentQuality = -1;
                mCurrentDownloadPercent = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the item's percent by filling a fresh content object from storage. A missing storage
     * or any exception yields 0, which callers treat as no data downloaded.
     */
    private int getDownloadPercent(String mediaContentKey) {
        int percent = 0;
        try {
            BratetixStorage bratetixStorage = mPlayer.getBratetixStorage();
            if (bratetixStorage != null) {
                BratetixContent bratetixContent = new BratetixContent();
                bratetixStorage.getBratetixContent(bratetixContent, mediaContentKey);
                percent = bratetixContent.getDownloadPercent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    /**
     * Asks the server for a media token for one queued item. The request is signed with the stored
     * user id, a timestamp in seconds, and a hash of both together with the stored token. A
     * response with code 0 and data hands the returned URL to a Downloader; any other response
     * reports a failed start for this position.
     */
    private void requestGetMediaTokenToDownload(Context context, final int position, DownloadServiceItem downloadServiceItem) {
        Debug.logD("[DownloadService] requestGetMediaTokenToDownload(position:" + position + ", mediaContentKey:" + downloadServiceItem.mediaContentKey + ")");
        final String mediaContentKey = downloadServiceItem.mediaContentKey;
        int contentsUseId = downloadServiceItem.contentsUseId;
        int lectureId = downloadServiceItem.lectureId;
        int videoId = downloadServiceItem.videoId;
        final int quality = downloadServiceItem.quality;
        String startPos = downloadServiceItem.startPos;

        // Missing preferences fall back to empty strings, and the request is still sent.
        String token = SharedPreferenceHelper.loadString(mContext, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
        // Seconds since the epoch. The same value is hashed and then sent as a string, so both
        // must come from this single reading.
        long timestamp = System.currentTimeMillis() / 1000L;
        String hash = HashHelper.generateHash(userId, timestamp, token);

        int contentOwnId = downloadServiceItem.contentOwnId;
        String saleInfoTypeCode = downloadServiceItem.saleInfoTypeCode;
        long startDate = downloadServiceItem.startDate;
        long endDate = downloadServiceItem.endDate;
        String bizCode = downloadServiceItem.bizCode;

        RequestListener<Model2MediaToken2> requestListener = new RequestListener<Model2MediaToken2>() {
            @Override
            public void onResponse(Model2MediaToken2 response) {
                try {
                    if (response.code == 0) {
                        if (response.result != null && response.result.data != null) {
                            String media_content_id = response.result.data.url;
                            // The Downloader receives the storage, database, position, key and
                            // quality that it needs to begin the download and report back to this
                            // service.
                            new Downloader((DownloadService) mContext, mPlayer.getBratetixStorage(), mDBMgr, position, mediaContentKey, quality, media_content_id).execute();
                        } else {
                            sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_DOWNLOAD);
                        }
                    } else {
                        sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_DOWNLOAD);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures are reported with DOWNLOAD_STATUS_ERROR_NETWORK, so the client
                // can tell them apart from a rejected token.
                sendMessageOfDownloadStarted(position, null, -1, DOWNLOAD_STATUS_ERROR_NETWORK);
            }

            @Override
            public void onCanceled() {
            }
        };

        Request2MediaToken2<Model2MediaToken2> request2MediaToken2 = new Request2MediaToken2<>(
                context,                                                                            // Context
                Model2MediaToken2.class,                                                            // Model2MediaToken2.class
                false,
                requestListener,                                                                    // RequestListener<Model2MediaToken2>
                contentsUseId,
                lectureId,
                videoId,
                Constants.getQuality(quality),
                startPos,
                true,
                contentOwnId,
                saleInfoTypeCode,
                startDate,
                endDate,
                bizCode,
                null,
                null,
                userId,                                                                             // userId
                String.valueOf(timestamp),                                                          // timestamp
                hash);                                                                              // hash
        request2MediaToken2.request(false);
    }

    /**
     * Turns storage callbacks into local messages on mMessenger, so ServiceHandler handles them in
     * order with client requests. Does nothing when there is no player or no storage.
     */
    private void setBratetixListener() {
        if (mPlayer != null && mPlayer.getBratetixStorage() != null) {
            Debug.logD("[DownloadService] setBratetixListener()");
            BratetixStorage.OnBratetixStorageListener onBratetixStorageListener =
                    new BratetixStorage.OnBratetixStorageListener() {
                        @Override
                        public void onProgress(BratetixContent bratetixContent) {
                            try {
                                String mediaContentKey = bratetixContent.getMediaContentKey();
                                long receivingSize = bratetixContent.getReceivingSize();
                                // The size is multiplied by 100 before dividing to keep integer
                                // precision: 512 of 2048 bytes gives 51200 / 2048 = 25. A file
                                // size of 0 throws ArithmeticException, and the catch turns that
                                // into no message.
                                int percent = (int) ((bratetixContent.getReceivingSize() * 100L) / bratetixContent.getFileSize());

                                // Only forward progress when the whole percent value changes
                                if (mCurrentDownloadPercent != percent) {
                                    mCurrentDownloadPercent = percent;
                                    // Marks the content object itself as downloading, with its
                                    // received size and percent, before the message is posted.
                                    bratetixContent.setDownloading(true);
                                    bratetixContent.setReceivedSize(bratetixContent.getReceivingSize());
                                    bratetixContent.setDownloadPercent(percent);

                                    Message msg = Message.obtain(null, LOCAL_MSG_DOWNLOAD_PROGRESS);
                                    msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                                    msg.getData().putLong(DATA_DOWNLOAD_ITEM_RECEIVING_SIZE, receivingSize);
                                    msg.getData().putLong(DATA_DOWNLOAD_ITEM_FILE_SIZE, bratetixContent.getFileSize());
                                    mMessenger.send(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(BratetixContent bratetixContent) {
                            try {
                                String mediaContentKey = bratetixContent.getMediaContentKey();
                                Debug.logD("[DownloadService] onComplete(mediaContentKey:" + mediaContentKey + ")");
                                // Resetting the percent lets the next item's progress start fresh.
                                // Its 0% callback is still filtered out because 0 equals the reset
                                // value, so its first progress message comes at 1%.
                                mCurrentDownloadPercent = 0;
                                bratetixContent.setDownloading(false);
                                bratetixContent.setDownloadCompleted(true);

                                Message msg = Message.obtain(null, LOCAL_MSG_DOWNLOAD_COMPLETED);
                                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                                mMessenger.send(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(BratetixContent bratetixContent, int errorCode) {
                            try {
                                String mediaContentKey = bratetixContent.getMediaContentKey();
                                Debug.logD("[DownloadService] onError(mediaContentKey:" + mediaContentKey + ", errorCode:" + errorCode + ")");
                                // The static percent is cleared here, but downloadError still
                                // reads the stored percent from storage to choose the status.
                                mCurrentDownloadPercent = 0;
                                bratetixContent.setDownloading(false);
                                bratetixContent.setDownloadError(true);

                                Message msg = Message.obtain(null, LOCAL_MSG_DOWNLOAD_ERROR);
                                msg.getData().putString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY, mediaContentKey);
                                msg.getData().putInt(DATA_DOWNLOAD_ITEM_ERROR_CODE, errorCode);
                                mMessenger.send(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

            mPlayer.getBratetixStorage().registerBratetixStorageListener(onBratetixStorageListener);
        }
    }

    /**
     * The handler behind mMessenger. It runs on the looper of the thread that built it in onCreate
     * and ignores every message once the service is gone.
     */
    private static final class ServiceHandler extends Handler {
        private final WeakReference<DownloadService> mService;

        public ServiceHandler(DownloadService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadService downloadService = mService.get();
            if (downloadService != null) {
                switch (msg.what) {
                    case MSG_SEND_MESSENGER:
                        Debug.logD("[DownloadService] MSG_SEND_MESSENGER");
                        // The client's Message.replyTo becomes the reply channel.
                        downloadService.sendMessenger(msg.replyTo);
                        break;

                    case MSG_START_DOWNLOAD:
                        Debug.logD("[DownloadService] MSG_START_DOWNLOAD");
                        ArrayList<DownloadServiceItem> downloadServiceItemList = msg.getData().getParcelableArrayList(DownloadService.DATA_DOWNLOAD_SERVICE_ITEM_LIST);
                        // A missing position reads as 0 here, unlike the intent path, where it
                        // defaults to -1.
                        int position = msg.getData().getInt(DownloadService.DATA_DOWNLOAD_ITEM_POSITION);
                        downloadService.startDownload(new LinkedList<>(downloadServiceItemList), position);
                        break;

                    case MSG_STOP_DOWNLOAD:
                        Debug.logD("[DownloadService] MSG_STOP_DOWNLOAD");
                        downloadService.stopDownload();
                        break;

                    case MSG_DELETE_DOWNLOAD_ITEMS:
                        Debug.logD("[DownloadService] MSG_DELETE_DOWNLOAD_ITEMS");
                        // deleteDownloadItems reads the two lists together by index, so the key
                        // list must be at least as long as the position list.
                        ArrayList<Integer> positionList = msg.getData().getIntegerArrayList(
                                DownloadService.DATA_DELETE_DOWNLOAD_ITEM_POSITION_LIST);
                        ArrayList<String> mediaContentKeyList = msg.getData().getStringArrayList(
                                DownloadService.DATA_DELETE_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY_LIST);
                        downloadService.deleteDownloadItems(positionList, mediaContentKeyList);
                        break;

                    // The local codes arrive from the storage listener through the same queue as
                    // client requests.
                    case LOCAL_MSG_DOWNLOAD_PROGRESS:
                        downloadService.downloadProgress(
                                msg.getData().getString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY),
                                msg.getData().getLong(DATA_DOWNLOAD_ITEM_RECEIVING_SIZE),
                                msg.getData().getLong(DATA_DOWNLOAD_ITEM_FILE_SIZE));
                        break;

                    case LOCAL_MSG_DOWNLOAD_COMPLETED:
                        Debug.logD("[DownloadService] LOCAL_MSG_DOWNLOAD_COMPLETED");
                        downloadService.downloadCompleted(msg.getData().getString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY));
                        break;

                    case LOCAL_MSG_DOWNLOAD_ERROR:
                        Debug.logD("[DownloadService] LOCAL_MSG_DOWNLOAD_ERROR");
                        downloadService.downloadError(msg.getData().getString(DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY), msg.getData().getInt(DATA_DOWNLOAD_ITEM_ERROR_CODE));
                        break;
                }
            }
        }
    }

    /**
     * Set in onCreate and nulled in destroy; every storage access goes through it.
     */
    private Player mPlayer;
}
