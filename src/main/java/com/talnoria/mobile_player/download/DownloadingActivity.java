package com.talnoria.mobile_player.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The "downloading now" screen: hosts DownloadingFragment on the list of unfinished downloads,
 * binds DownloadService, sends it the fragment's start, stop and delete requests and shows its
 * replies. Opened from the main screen's download button and from the service's notification;
 * an "EXTRA_LECTURE_ITEM_LIST" extra (ArrayList of LectureItem) is queued on opening.
 */
public class DownloadingActivity extends AppCompatActivity {

    private static final String TAG = "DownloadingActivity";

    public static final String EXTRA_LECTURE_ITEM_LIST = "EXTRA_LECTURE_ITEM_LIST";

    private final LinkedList<DownloadItem> mDownloadingList = new LinkedList<>();
    private DownloadingFragment mDownloadingFragment;

    private Messenger mMessenger = null;
    private Messenger mMessengerReplyTo = null;
    private boolean mIsBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        initToolbar();

        mDownloadingList.addAll(DownloadMgr.getDownloadingList(this, DBMgr.getInstance(this)));

        if (savedInstanceState == null) {
            ArrayList<LectureItem> lectureItemList = getIntent().getParcelableArrayListExtra(EXTRA_LECTURE_ITEM_LIST);
            Bundle args = new Bundle();
            args.putParcelableArrayList(EXTRA_LECTURE_ITEM_LIST, lectureItemList);
            mDownloadingFragment = new DownloadingFragment();
            mDownloadingFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_downloading, mDownloadingFragment).commit();
        } else {
            mDownloadingFragment = (DownloadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_downloading);
        }

        doBindService();
    }

    @Override
    protected void onDestroy() {
        doUnbindService();
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The shared toolbar's attendance and notice buttons belong to the main screens.
        toolbar.findViewById(R.id.imagebutton_toolbar_attend).setVisibility(View.GONE);
        toolbar.findViewById(R.id.imagebutton_toolbar_noti).setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.selector_back_button);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.fragment_downloading_download_status_bar_text));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same edit (select to delete) item as the download box.
        getMenuInflater().inflate(R.menu.menu_download_box_course_fragment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_mode) {
            if (mDownloadingFragment != null) {
                mDownloadingFragment.toggleDeleteMode(item);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list the fragment and its adapter show; it is this activity's own instance.
     */
    public LinkedList<DownloadItem> getDownloadingList() {
        return mDownloadingList;
    }

    private BratetixStorage getStorage() {
        return Player.shared != null ? Player.shared.getBratetixStorage() : null;
    }

    // ----------------------------------------------------------------------------------- service

    private void doBindService() {
        Intent intent = new Intent(this, DownloadService.class);
        mIsBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void doUnbindService() {
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }
        mMessenger = null;
        mMessengerReplyTo = null;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Debug.logD(TAG, "onServiceConnected()");
            mMessenger = new Messenger(service);
            mMessengerReplyTo = new Messenger(new ReplyHandler(DownloadingActivity.this));
            Message msg = Message.obtain(null, DownloadService.MSG_SEND_MESSENGER);
            msg.replyTo = mMessengerReplyTo;
            send(msg);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Debug.logD(TAG, "onServiceDisconnected()");
            mMessenger = null;
            mMessengerReplyTo = null;
        }
    };

    private void send(Message msg) {
        try {
            if (mMessenger != null) {
                mMessenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessageToStopDownload() {
        Debug.logD(TAG, "sendMessageToStopDownload()");
        send(Message.obtain(null, DownloadService.MSG_STOP_DOWNLOAD));
    }

    /**
     * The queue is handed over by starting the service (its start command takes the same list and
     * position as MSG_START_DOWNLOAD), so the download goes on as a foreground service after this
     * screen is closed; the bound connection gets its replies.
     */
    public void sendMessageToStartDownload(LinkedList<DownloadItem> downloadItemList, int position) {
        Debug.logD(TAG, "sendMessageToStartDownload(position:" + position + ")");
        Intent intent = new Intent(this, DownloadService.class);
        intent.putParcelableArrayListExtra(DownloadService.DATA_DOWNLOAD_SERVICE_ITEM_LIST, DownloadMgr.toDownloadServiceItemList(downloadItemList));
        intent.putExtra(DownloadService.DATA_DOWNLOAD_ITEM_POSITION, position);
        DownloadService.start(this, intent);
    }

    public void sendMessageToDeleteDownloadItems(ArrayList<Integer> positionList, ArrayList<String> mediaContentKeyList) {
        Debug.logD(TAG, "sendMessageToDeleteDownloadItems(" + positionList + ")");
        Message msg = Message.obtain(null, DownloadService.MSG_DELETE_DOWNLOAD_ITEMS);
        msg.getData().putIntegerArrayList(DownloadService.DATA_DELETE_DOWNLOAD_ITEM_POSITION_LIST, positionList);
        msg.getData().putStringArrayList(DownloadService.DATA_DELETE_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY_LIST, mediaContentKeyList);
        send(msg);
    }

    // ----------------------------------------------------------------------------------- replies

    private int indexOf(String mediaContentKey) {
        if (mediaContentKey != null) {
            for (int i = 0; i < mDownloadingList.size(); i++) {
                if (mediaContentKey.equals(mDownloadingList.get(i).lectureItem.mediaContentKey)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The storage's content of the row, made when the row has none yet.
     */
    private BratetixContent contentOf(DownloadItem item) {
        if (item.bratetixContent == null) {
            item.bratetixContent = new BratetixContent();
            item.bratetixContent.setMediaContentKey(item.lectureItem.mediaContentKey);
        }
        return item.bratetixContent;
    }

    private void setDownloading(String mediaContentKey, boolean isDownloading) {
        int index = indexOf(mediaContentKey);
        if (index >= 0) {
            contentOf(mDownloadingList.get(index)).setDownloading(isDownloading);
        }
    }

    private void showDownloadError(int error) {
        try {
            Utils.showDownloadError(this, getStorage(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleReply(Message msg) {
        Bundle data = msg.getData();
        String mediaContentKey = data.getString(DownloadService.DATA_DOWNLOAD_ITEM_MEDIA_CONTENT_KEY);
        if (mDownloadingFragment == null) {
            return;
        }
        switch (msg.what) {
            case DownloadService.REPLY_MSG_MESSENGER_SENT:
                Debug.logD(TAG, "REPLY_MSG_MESSENGER_SENT");
                // The item the service is on now, if any.
                setDownloading(mediaContentKey, DownloadService.isDownloading());
                mDownloadingFragment.refresh();
                break;

            case DownloadService.REPLY_MSG_DOWNLOAD_STARTED: {
                Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_STARTED");
                int result = data.getInt(DownloadService.DATA_DOWNLOAD_ITEM_RESULT);
                mDownloadingFragment.setClickStatus(false);
                if (result < DownloadService.DOWNLOAD_STATUS_SUCCESS_DOWNLOAD) {
                    setDownloading(mediaContentKey, false);
                    showDownloadError(result);
                } else {
                    setDownloading(mediaContentKey, true);
                    mDownloadingFragment.setPosition(indexOf(mediaContentKey));
                }
                mDownloadingFragment.refresh();
                break;
            }

            case DownloadService.REPLY_MSG_DOWNLOAD_STOPPED:
                Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_STOPPED");
                mDownloadingFragment.setClickStatus(false);
                setDownloading(mediaContentKey, false);
                mDownloadingFragment.refresh();
                break;

            case DownloadService.REPLY_MSG_DOWNLOAD_ITEMS_DELETED:
                Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_ITEMS_DELETED");
                mDownloadingFragment.setClickStatus(false);
                mDownloadingFragment.refresh();
                break;

            case DownloadService.REPLY_MSG_DOWNLOAD_PROGRESS: {
                int index = indexOf(mediaContentKey);
                if (index >= 0) {
                    BratetixContent bratetixContent = contentOf(mDownloadingList.get(index));
                    bratetixContent.setDownloading(true);
                    bratetixContent.setReceivedSize(data.getLong(DownloadService.DATA_DOWNLOAD_ITEM_RECEIVING_SIZE));
                    bratetixContent.setFileSize(data.getLong(DownloadService.DATA_DOWNLOAD_ITEM_FILE_SIZE));
                    bratetixContent.setDownloadPercent(data.getInt(DownloadService.DATA_DOWNLOAD_ITEM_PERCENT));
                    mDownloadingFragment.refreshItem(index);
                }
                break;
            }

            case DownloadService.REPLY_MSG_DOWNLOAD_COMPLETED: {
                Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_COMPLETED");
                // A finished download moves to the download box; the list keeps the unfinished.
                int index = indexOf(mediaContentKey);
                if (index >= 0) {
                    mDownloadingList.remove(index);
                }
                mDownloadingFragment.refresh();
                break;
            }

            case DownloadService.REPLY_MSG_DOWNLOAD_ERROR:
                Debug.logD(TAG, "REPLY_MSG_DOWNLOAD_ERROR");
                mDownloadingFragment.setClickStatus(false);
                setDownloading(mediaContentKey, false);
                showDownloadError(data.getInt(DownloadService.DATA_DOWNLOAD_ITEM_ERROR_CODE));
                mDownloadingFragment.refresh();
                break;
        }
    }

    /**
     * Holds the activity weakly, so replies that come after it is gone are dropped.
     */
    private static final class ReplyHandler extends Handler {
        private final WeakReference<DownloadingActivity> mActivity;

        ReplyHandler(DownloadingActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadingActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                try {
                    activity.handleReply(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
