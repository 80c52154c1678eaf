/*
 * Shows the lectures that are downloading or queued, one row each, with course name, lecture name,
 * a quality badge and a download state read from the item's storage content (waiting, downloading
 * with percent and progress bar, or paused). Outside selection mode a tap plays a finished
 * download, pauses an active one or restarts a stopped one, using messages sent to the hosting
 * DownloadingActivity. Inside selection mode a tap toggles the row's flag in a boolean array kept
 * parallel to the list. Deletion, by long-press or by the bulk delete button, removes the content
 * from storage, the database and the shared list, then broadcasts a refresh and notifies the
 * listener. The context is cast to DownloadingActivity for every start, stop and delete message,
 * so it must be that activity.
 */
package com.talnoria.mobile_player.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.PlayHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;
import com.veldaza.player.bratetix.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecyclerDownloadingAdapter extends RecyclerView.Adapter<RecyclerDownloadingAdapter.ProductViewHolder> {

    private static final String TAG = "RecyclerDownloadingAdapter";

    private Context mContext;
    private DBMgr mDBMgr;
    private BratetixStorage mStorage;

    private LinkedList<DownloadItem> mDownloadingList;
    private DownloadingFragment mDownloadingFragment;

    /**
     * Click lock: set on each accepted non-selection tap, so later taps are ignored until the play
     * path or setClickStatus(false) clears it.
     */
    private boolean mCannotClick = false;

    /**
     * One flag per list position; stays null while the list is empty, and its length is fixed when
     * it is created, so it must be rebuilt when the list size changes.
     */
    private boolean[] mSelectedArrayList = null;
    private boolean mIsSelectedMode = false;

    /**
     * 해당 Adapter를 사용하는 곳에서 UI갱신 처리가 필요한 경우 사용하는 Listener
     */
    private OnRecyclerAdapterListener mOnRecyclerAdapterListener;

    /**
     * Source of mStorage; when the player is null, mStorage is never set.
     */
    private Player mPlayer;

    /**
     * The list is kept by reference, so removals made here also change the caller's list.
     */
    public RecyclerDownloadingAdapter(Context context, DownloadingFragment downloadingFragment, Player player,
                                      LinkedList<DownloadItem> downloadingItemList) {
        mContext = context;
        mDownloadingFragment = downloadingFragment;
        this.mPlayer = player;
        if (this.mPlayer != null) {
            mStorage = this.mPlayer.getBratetixStorage();
        }
        mDBMgr = DBMgr.getInstance(context);
        mDownloadingList = downloadingItemList;

        int size = 0;
        if (mDownloadingList != null) {
            size = mDownloadingList.size();
        }
        // With an empty or null list no array is made and the following deselectAll does nothing.
        if (size > 0) {
            mSelectedArrayList = new boolean[size];
        }
        deselectAll();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View mView = LayoutInflater.from(mContext).inflate(R.layout.recycler_downloading_item, parent, false);

        ProductViewHolder holder = new ProductViewHolder(mView);
        return holder;
    }

    public void setOnRecyclerAdapterListener(OnRecyclerAdapterListener onRecyclerAdapterListener) {
        mOnRecyclerAdapterListener = onRecyclerAdapterListener;
    }

    /**
     * Picks one of three row states. Content present and downloading shows the percent, the
     * progress bar and the size; percent above zero without downloading shows paused; everything
     * else, including null content, shows waiting.
     */
    private void setDownloadStatus(ProductViewHolder holder, DownloadItem downloadItem) {
        // The content is loaded lazily from storage on first bind and cached on the item. If the
        // key is null the content stays null and the row shows the wait state. A failed lookup
        // still leaves an empty BratetixContent behind, which is read as 0% and not downloading.
        if (downloadItem.bratetixContent == null) {
            if (downloadItem.lectureItem.mediaContentKey != null) {
                downloadItem.bratetixContent = new BratetixContent();
                try {
                    Debug.logD(TAG, "getBratetixContent()");
                    mStorage.getBratetixContent(downloadItem.bratetixContent, downloadItem.lectureItem.mediaContentKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        BratetixContent bratetixContent = downloadItem.bratetixContent;
        Debug.logD(TAG, "setDownloadStatus()");
        Debug.logD(TAG, "downloadItem.downloadStatus = " + downloadItem.downloadStatus);
        if (bratetixContent == null) {
            holder.textViewDownloadStatus.setText(mContext.getString(R.string.download_wait));
            holder.textViewDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.text_5C5C5C));
            holder.imageViewDownloadStatus.setImageResource(R.drawable.selector_downloading_btn_download);
            holder.progressBarDownload.setVisibility(View.GONE);
            holder.textViewDownloadSize.setVisibility(View.GONE);
        } else {
            Debug.logD(TAG, "bratetixContent.isDownloading() = " + bratetixContent.isDownloading());
            Debug.logD(TAG, "bratetixContent.isCompleted() = " + bratetixContent.isCompleted());
            Debug.logD(TAG, "bratetixContent.getDownloadPercent() = " + bratetixContent.getDownloadPercent());
            int downloadPercent = bratetixContent.getDownloadPercent();
            long fileSize = bratetixContent.getFileSize();
            // Multiplying before dividing keeps precision, and long arithmetic avoids overflow; a
            // 400,000,000 byte file at 35 percent gives 140,000,000 downloaded bytes.
            long downloadedSize = fileSize * downloadPercent / 100;
            String downloadedSizeString = Utils.getMovieSizeString(mContext, downloadedSize);
            String fileSizeString = Utils.getMovieSizeString(mContext, fileSize);
            String downloadedFileSize = " (" + downloadedSizeString + "/" + fileSizeString + ")";

            // Checked before the percent so that an active download at 0 percent shows "0%" rather
            // than the waiting text.
            if (bratetixContent.isDownloading()) {
                holder.textViewDownloadStatus.setText(downloadPercent + "%");
                holder.textViewDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.text_27282B));
                holder.imageViewDownloadStatus.setImageResource(R.drawable.downloading_btn_pause);
                holder.progressBarDownload.setVisibility(View.VISIBLE);
                holder.progressBarDownload.setProgress(downloadPercent);
                holder.textViewDownloadSize.setVisibility(View.VISIBLE);
                holder.textViewDownloadSize.setText(downloadedFileSize);
            } else if (downloadPercent > 0) {
                holder.textViewDownloadStatus.setText(mContext.getString(R.string.download_pause) + " | " + downloadPercent + "%");
                holder.textViewDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.text_DE1627));
                holder.imageViewDownloadStatus.setImageResource(R.drawable.selector_downloading_btn_download);
                holder.progressBarDownload.setVisibility(View.GONE);
                holder.textViewDownloadSize.setVisibility(View.VISIBLE);
                holder.textViewDownloadSize.setText(downloadedFileSize);
            } else {
                holder.textViewDownloadStatus.setText(mContext.getString(R.string.download_wait));
                holder.textViewDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.text_5C5C5C));
                holder.imageViewDownloadStatus.setImageResource(R.drawable.selector_downloading_btn_download);
                holder.progressBarDownload.setVisibility(View.GONE);
                holder.textViewDownloadSize.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder productViewHolder,
                                 final int position) {
        // The whole bind is wrapped so that an item with missing data leaves the row partly bound
        // and only logs the stack trace.
        try {
            Debug.logD("[RecyclerDownloadingAdapter] onBindViewHolder(position:" + position + ")");
            DownloadItem downloadItem = mDownloadingList.get(position);

            // Course and lecture names are parsed as HTML, so stored markup and entities show as
            // plain text.
            productViewHolder.textViewCourse.setText(Html.fromHtml(downloadItem.lectureItem.courseItem.courseName));

            int imageResourceId = getResourceVideoQuality(downloadItem.quality);
            productViewHolder.imageViewVideoQuality.setImageResource(imageResourceId);

            productViewHolder.textViewLecture.setText(Html.fromHtml(downloadItem.lectureItem.lectureFullName));

            setDownloadStatus(productViewHolder, downloadItem);

            // Selection is re-applied on every bind because recycled holders keep the selected
            // state of the row they showed before.
            if (mIsSelectedMode) {
                if (mSelectedArrayList[position] == true) {
                    productViewHolder.listItemView.setSelected(true);
                } else {
                    productViewHolder.listItemView.setSelected(false);
                }
            } else {
                productViewHolder.listItemView.setSelected(false);
            }

            // Listeners are replaced on every bind and capture the position of this bind.
            productViewHolder.listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsSelectedMode) {
                        // The flag and the view are updated directly without a rebind; the
                        // listener lets the host update anything that depends on the selection,
                        // such as a count.
                        mSelectedArrayList[position] = !mSelectedArrayList[position];
                        if (mSelectedArrayList[position] == true) {
                            productViewHolder.listItemView.setSelected(true);
                        } else {
                            productViewHolder.listItemView.setSelected(false);
                        }
                        if (mOnRecyclerAdapterListener != null) {
                            mOnRecyclerAdapterListener.onClickedItemDeleteMode();
                        }
                    } else {
                        itemClicked(position);
                    }
                }
            });

            productViewHolder.listItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A running download is stopped before the dialog opens, so it stays stopped
                    // even if the user cancels.
                    if (DownloadService.isDownloading()) {
                        // 삭제 수행전 다운로드 정지
                        ((DownloadingActivity) mContext).sendMessageToStopDownload();
                    }

                    String title = mContext.getString(R.string.delete_title);
                    String message = mContext.getString(R.string.delete_message_file);
                    AlertDialogHelper.simpleAlertShow((Activity) mContext, title, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // On confirm the item is removed from storage, the database and the
                            // list, then other screens are told to refresh and the host is
                            // notified.
                            deleteDownloadItem(position);
                            DownloadService.broadcastToRefresh(mContext);
                            if (mOnRecyclerAdapterListener != null) {
                                mOnRecyclerAdapterListener.onItemDeleted();
                            }
                        }
                    }, true);

                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the set flags, giving 0 while the array is null; getSelectedNum returns the same
     * count.
     */
    public int getSelectedCount() {
        int count = 0;

        if (mSelectedArrayList != null) {
            for (boolean selected : mSelectedArrayList) {
                if (selected) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Lets the host set or release the click lock, for example after a start or stop has been
     * handled.
     */
    public void setClickStatus(boolean status){
        mCannotClick = status;
    }

    /**
     * Only the play branch clears the lock itself; the download, pause and restart branches leave
     * it set for the host to release.
     */
    private void itemClicked(int position) {
        try {
            if (!mCannotClick) {
                mCannotClick = true;
                Debug.logD("[RecyclerDownloadingAdapter] itemClicked(position:" + position + ")");
                DownloadItem downloadItem = mDownloadingList.get(position);
                BratetixContent bratetixContent = downloadItem.bratetixContent;
                if (bratetixContent == null) {
                    // 아직 초기화가 완료되지 않아 다운로드 등의 실행을 할 수 없는 상태
                    // 다운로드 대기열에 적용
                    download(mDownloadingList, position);
                } else {
                    String mediaContentKey = downloadItem.lectureItem.mediaContentKey;
                    // With a null or empty key nothing is started and the click lock stays set.
                    if (mediaContentKey != null && mediaContentKey.length() > 0) {
                        if (bratetixContent.isCompleted()) {
                            // 다운로드 완료
                            mCannotClick = false;
                            LectureItem lectureItem = downloadItem.lectureItem;

                            PlayHelper.bratetixPlayDownload((Activity) mContext, mPlayer, mediaContentKey, lectureItem.lectureFullName, false);

                            // 마지막 강의 기록
                            mDBMgr.insertLastLecture(lectureItem.courseItem.productId, lectureItem.courseItem.courseId, lectureItem.lectureId);

                            // Builds the latest-play record from the lecture, its course, and the
                            // download's quality and storage, passing null for fields this screen
                            // does not have.
                            LatestPlayItem latestPlayItem = new LatestPlayItem(true,  lectureItem.mediaContentKey, null, lectureItem.courseItem.contentsUseId, lectureItem.lectureId, lectureItem.videoId, downloadItem.quality, null, lectureItem.courseItem.contentOwnId, lectureItem.courseItem.saleInfoTypeCode, lectureItem.courseItem.startDate, lectureItem.courseItem.endDate, lectureItem.courseItem.bizCode, null, null,
                                    lectureItem.courseItem.userId, null, downloadItem.lectureItem.lectureFullName, lectureItem.courseItem.productId, lectureItem.courseItem.courseId, lectureItem.courseItem.productName, lectureItem.courseItem.courseName, lectureItem.courseItem.teacherName, lectureItem.courseItem.courseThumbnailUrl, lectureItem.courseItem.iconUrl, lectureItem.courseItem.serviceName, lectureItem.courseItem.saleInfoType, lectureItem.playTime, lectureItem.courseItem.useCreatedTime, lectureItem.lectureOrder, downloadItem.storage);
                            // Stored right after the last-lecture record, so both point at the
                            // lecture that was just opened.
                            mDBMgr.insertLatestPlayItem(latestPlayItem);
                        } else if (bratetixContent.isDownloading()) {
                            // 다운로드 중
                            bratetixContent.setDownloading(false);
                            notifyItemChanged(position);

                            // 다운로드 중지
                            ((DownloadingActivity) mContext).sendMessageToStopDownload();
                        } else {
                            // 다운로드 중지 상태
                            // 다운로드 시작
                            ((DownloadingActivity) mContext).sendMessageToStopDownload();
                            // Any running download is stopped first; then this item is started
                            // from its index in the whole list.
                            download(mDownloadingList, position);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On mobile data, while the warning preference is on (it defaults to true), the stop and start
     * messages wait for the user to confirm; otherwise they are sent at once.
     */
    private void download(final LinkedList<DownloadItem> downloadItemList, final int downloadItemIndex) {
        if (NetworkUtils.isConnectedToMobile(mContext) && SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_3G_LTE_POPUP_NOTI", true)) {
            String title = mContext.getString(R.string.settings_3g_lte_noti_title);
            String message = mContext.getString(R.string.settings_3g_lte_noti_message_download);
            AlertDialogHelper.simpleAlertShow((Activity) mContext, title, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 다운로드 정지
                    ((DownloadingActivity) mContext).sendMessageToStopDownload();
                    ((DownloadingActivity) mContext).sendMessageToStartDownload(downloadItemList, downloadItemIndex);
                }
            }, true);
        } else {
            // 다운로드 정지
            ((DownloadingActivity) mContext).sendMessageToStopDownload();
            ((DownloadingActivity) mContext).sendMessageToStartDownload(downloadItemList, downloadItemIndex);
        }
    }
    /**
     * Returns 0 when the list is null.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mDownloadingList != null) {
            count = mDownloadingList.size();
        }

        return count;
    }

    public int getSelectedNum() {
        int count = 0;
        if (mSelectedArrayList != null) {
            for (int i = 0; i < mSelectedArrayList.length; i++) {
                if (mSelectedArrayList[i]) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * A fresh array sized to the current list both clears old choices and matches its length to
     * the list after deletions; if the list is now empty the old array is kept and only cleared.
     */
    public void setSelectedMode(boolean isSelectedMode) {
        this.mIsSelectedMode = isSelectedMode;

        int size = 0;
        if (mDownloadingList != null) {
            size = mDownloadingList.size();
        }
        if (size > 0) {
            mSelectedArrayList = new boolean[size];
        }

        // deselectAll redraws only when an array exists, so the extra notifyDataSetChanged makes
        // sure the mode change is drawn when it does not.
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the array is null, as with an empty list.
     */
    public void selectAll() {
        if (mSelectedArrayList != null) {
            for (int i = 0; i < mSelectedArrayList.length; i++) {
                mSelectedArrayList[i] = true;
            }

            notifyDataSetChanged();
        }
    }

    public void deselectAll() {
        if (mSelectedArrayList != null) {
            for (int i = 0; i < mSelectedArrayList.length; i++) {
                mSelectedArrayList[i] = false;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Deletes every selected item, sends the host one message with their indices and keys, then
     * broadcasts a refresh and notifies the listener.
     */
    public void deleteButtonClicked() {
        ArrayList<Integer> downloadItemIndexList = new ArrayList<>();
        ArrayList<String> downloadItemMediaContentKeyList = new ArrayList<>();

        if (mSelectedArrayList != null) {
            // Walks from the last index down so that removing an item does not shift positions
            // still to be visited. With 1 and 3 selected, 3 is removed first and 1 keeps its
            // place; going forward, removing 1 would move the item at 3 to index 2.
            for (int i = mSelectedArrayList.length - 1; i >= 0; i--) {
                if (mSelectedArrayList[i]) {
                    String mediaContentKey = deleteDownloadItem(i);
                    // Indices are gathered in descending order, each paired with the key at the
                    // same place in the other list; a key may be null if the item had none.
                    downloadItemIndexList.add(i);
                    downloadItemMediaContentKeyList.add(mediaContentKey);
                }
            }
        }

        // The delete message goes out only when something was removed; the refresh broadcast and
        // the listener call happen either way.
        if (downloadItemMediaContentKeyList.size() > 0) {
            ((DownloadingActivity) mContext).sendMessageToDeleteDownloadItems(downloadItemIndexList, downloadItemMediaContentKeyList);
        }
        DownloadService.broadcastToRefresh(mContext);

        if (mOnRecyclerAdapterListener != null) {
            mOnRecyclerAdapterListener.onItemDeleted();
        }
    }

    /**
     * Removes one item and returns its media key, or null when the position is out of range, in
     * which case nothing changes.
     */
    private String deleteDownloadItem(int position) {
        String mediaContentKey = null;

        List<DownloadItem> downloadingList = mDownloadingList;

        if (position >= 0 && position < downloadingList.size()) {
            DownloadItem downloadItem = downloadingList.get(position);
            mediaContentKey = downloadItem.lectureItem.mediaContentKey;
            if (mediaContentKey != null && mediaContentKey.length() > 0) {

                try {
                    // Unloads the content before removing it from storage; a failure here is only
                    // logged, and the database row and list entry are still removed.
                    mStorage.unload(mediaContentKey);
                    mStorage.remove(mediaContentKey);
                } catch (Exception e) { e.printStackTrace(); }

                // DownloadItem Table에서 삭제
                mDBMgr.deleteDownloadItem(mediaContentKey);
            }

            // Items with a null or empty key are still taken off the list, without touching
            // storage or the database.
            downloadingList.remove(position);
        }

        return mediaContentKey;
    }

    /**
     * 해당 Adapter를 사용하는 곳에서 UI갱신 처리가 필요한 경우 사용하는 Listener
     */
    public interface OnRecyclerAdapterListener {
        void onClickedItemDeleteMode();        // 삭제모드 상태에서 Item Click 발생 시 발생
        void onItemDeleted();                  // 특정 강의 삭제 시 발생
    }

    /**
     * View Holder를 하나 보관하고 있는 Object입니다.
     *
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        View listItemView;
        ImageView imageViewVideoQuality;
        TextView textViewCourse;
        TextView textViewLecture;
        TextView textViewDownloadStatus;
        ProgressBar progressBarDownload;
        TextView textViewDownloadSize;
        ImageView imageViewDownloadStatus;

        public ProductViewHolder(View v) {
            super(v);

            // The row root, which receives the tap, the long-press and the selected state.
            listItemView = v.findViewById(R.id.download_list_item);
            imageViewVideoQuality = (ImageView) v.findViewById(R.id.image_quality);
            textViewCourse = (TextView) v.findViewById(R.id.text_course);
            textViewLecture = (TextView) v.findViewById(R.id.text_lecture);
            textViewDownloadStatus = (TextView) v.findViewById(R.id.text_donwload_status);
            progressBarDownload = (ProgressBar) v.findViewById(R.id.progress_download);
            textViewDownloadSize = (TextView) v.findViewById(R.id.textview_donwload_size);
            imageViewDownloadStatus = (ImageView) v.findViewById(R.id.image_download_status);
        }
    }

    /**
     * Maps quality codes 0, 1 and 2 to the 360p, 540p and 720p badges; any other value falls back
     * to the 720p badge.
     */
    private int getResourceVideoQuality(int quality) {
        int resourceId = R.drawable.comm_ic_720p;
        switch (quality) {
            case 0:
                resourceId = R.drawable.comm_ic_360p;
                break;
            case 1:
                resourceId = R.drawable.comm_ic_540p;
                break;
            case 2:
                resourceId = R.drawable.comm_ic_720p;
                break;
        }

        return resourceId;
    }
}
