/*
 * Shows the download queue that it shares with the hosting DownloadingActivity in a RecyclerView,
 * and switches among a downloading bar, a paused bar and a delete-selection bar. onCreate gathers
 * the player storage, the DBMgr singleton, the shared list and the lecture items passed in the
 * arguments. onActivityCreated then builds the adapter, hands any new lecture items to DownloadMgr
 * and sets the status bar. toggleDeleteMode flips a single flag that drives the menu icon, the
 * bars and the adapter's selection mode. The adapter calls back into this fragment to update the
 * selection counts, or to refresh the list or close the screen after items are deleted.
 */
package com.talnoria.mobile_player.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bratetix.sdk.media.BratetixStorage;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;
import java.util.LinkedList;

public class DownloadingFragment extends Fragment implements RecyclerDownloadingAdapter.OnRecyclerAdapterListener {

    /**
     * Holds the hosting activity from onCreate, so it is null before then; it is also cast to
     * DownloadingActivity and Activity.
     */
    private Context mContext;
    private Button mDeleteButton;
    private View mStatusBarDownloading;
    private View mStatusBarPause;
    private View mStatusBarDelete;
    private MenuItem mMenuItemSelectMode;
    private View mSelectAllButton;
    /**
     * Delete-selection mode; when true it outranks the download state in checkDownloadStatusBar.
     */
    private boolean mDeleteMode;
    private DBMgr mDBMgr;


    private Player mPlayer;
    private BratetixStorage mStorage;

    /**
     * The same list object the activity owns, so changes the activity or DownloadMgr make show up
     * here on the next refresh.
     */
    private LinkedList<DownloadItem> mDownloadingList;
    private ArrayList<LectureItem> mLectureItemList;

    private RecyclerDownloadingAdapter mRecyclerDownloadingAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a DownloadingActivity, or the cast below throws ClassCastException.
        mContext = getActivity();

        mPlayer = Player.shared;
        if (mPlayer != null) {
            // Stays null when Player.shared is null, and is then passed on as null to DownloadMgr.
            mStorage = mPlayer.getBratetixStorage();
        }

        mDBMgr = DBMgr.getInstance(mContext);

        mDownloadingList = ((DownloadingActivity) mContext).getDownloadingList();

        // Needs arguments to be set; a fragment created without them throws NullPointerException
        // here.
        mLectureItemList = getArguments().getParcelableArrayList("EXTRA_LECTURE_ITEM_LIST");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_downloading, container, false);
        mStatusBarDownloading = v.findViewById(R.id.download_status_bar_downloading);
        mStatusBarPause = v.findViewById(R.id.download_status_bar_pause);
        mStatusBarDelete  = v.findViewById(R.id.download_status_bar_delete);

        mDeleteButton = (Button) mStatusBarDelete.findViewById(R.id.download_delete_button_delete);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerDownloadingAdapter == null) {
                    return;
                }

                // With zero selected, the click does nothing and no dialog appears.
                final int selectNum = mRecyclerDownloadingAdapter.getSelectedCount();
                if (selectNum > 0) {
                    AlertDialogHelper.simpleAlertShow((Activity) mContext, mContext.getString(R.string.delete_title),mContext.getString(R.string.delete_message_downloading_file,selectNum),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes first, then leaves delete mode, which puts back the
                                    // normal status bar.
                                    deleteButtonClicked();
                                    cancelDeletedMode();
                                }
                            }, true);
                }
            }
        });

        mSelectAllButton = mStatusBarDelete.findViewById(R.id.download_delete_button_select_all);
        mSelectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) mStatusBarDelete.findViewById(R.id.download_delete_text_select_all);
                // The label's current text is the only record of the toggle state, so the branch
                // taken depends on which string is showing.
                if (true == mContext.getString(R.string.select_all).contentEquals(textView.getText())) {
                    selectAll();
                    textView.setText(R.string.deselect_all);
                } else {
                    deselectAll();
                    textView.setText(R.string.select_all);
                }

                updateSelectedCount();
            }
        });

        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Item updates never change the RecyclerView's own size, so it can skip re-measuring
        // itself.
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turns off change animations so that notifyItemChanged from refreshItem redraws a row in
        // place, without a cross-fade on each update.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Debug.logD("[DownloadingFragment] onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

        setAdapter();

        checkDownload();

        checkDownloadStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attaches the adapter again on every resume, on top of the attach in setAdapter.
        mRecyclerView.setAdapter(mRecyclerDownloadingAdapter);

        checkDownloadStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setAdapter() {
        Debug.logD("[DownloadingFragment] setAdapter()");
        // The fragment is passed in the constructor and is also registered as the listener on the
        // next lines.
        mRecyclerDownloadingAdapter = new RecyclerDownloadingAdapter(mContext, this, mPlayer, mDownloadingList);
        mRecyclerView.setAdapter(mRecyclerDownloadingAdapter);
        mRecyclerDownloadingAdapter.setOnRecyclerAdapterListener(this);
    }

    private void checkDownload() {
        Debug.logD("[DownloadingFragment] checkDownload()");
        // A null or empty argument list means nothing new gets queued.
        if (mLectureItemList != null && mLectureItemList.size() > 0) {
            addLectureItemList(mLectureItemList);
        }
    }

    private void updateSelectedCount() {
        int selectNum = mRecyclerDownloadingAdapter.getSelectedNum();

        TextView textView = (TextView) mStatusBarDelete.findViewById(R.id.download_delete_text_select_count);
        // Shows the selected count between spaces, followed by a fixed suffix character.
        textView.setText(" " + selectNum + " " + "\uac15");

        textView = (TextView) mStatusBarDelete.findViewById(R.id.download_delete_text_select_all);
        // With 3 items, 3 selected switches the label to deselect all, and 2 selected switches it
        // to select all; an empty list with 0 selected also shows deselect all.
        if (mDownloadingList.size() == selectNum) {
            textView.setText(R.string.deselect_all);
        } else {
            textView.setText(R.string.select_all);
        }

        // The delete button is disabled whenever nothing is selected, so it cannot open an empty
        // confirm dialog.
        if (selectNum == 0) {
            mDeleteButton.setEnabled(false);
        } else {
            mDeleteButton.setEnabled(true);
        }
    }

    private void checkDownloadStatusBar() {
        // In delete mode only the delete bar shows, the select-all label is reset and the total
        // count is written, whatever the download state.
        if (mDeleteMode) {
            mStatusBarDownloading.setVisibility(View.GONE);
            mStatusBarPause.setVisibility(View.GONE);
            mStatusBarDelete.setVisibility(View.VISIBLE);

            TextView textView = (TextView) mStatusBarDelete.findViewById(R.id.download_delete_text_select_all);
            textView.setText(R.string.select_all);
            textView = (TextView) mStatusBarDelete.findViewById(R.id.download_delete_text_total_count);
            textView.setText("\ucd1d " + mDownloadingList.size() + " \uac15 /");

            updateSelectedCount();

            return;
        }

        // Chooses between the downloading bar, which shows the queue size in its text, and the
        // paused bar.
        if (true == DownloadService.isDownloading()) {
            mStatusBarDownloading.setVisibility(View.VISIBLE);
            mStatusBarPause.setVisibility(View.GONE);
            mStatusBarDelete.setVisibility(View.GONE);

            TextView textView = (TextView) mStatusBarDownloading.findViewById(R.id.download_status_bar_text);
            textView.setText("\ud604\uc7ac " + mDownloadingList.size() + "\uac1c\uc758 \uac15\uc758\uac00 \ub2e4\uc6b4\ub85c\ub4dc \uc911\uc785\ub2c8\ub2e4.");
        } else {
            mStatusBarDownloading.setVisibility(View.GONE);
            mStatusBarPause.setVisibility(View.VISIBLE);
            mStatusBarDelete.setVisibility(View.GONE);
        }
    }

    private void addLectureItemList(ArrayList<LectureItem> list) {
        Debug.logD("[DownloadingFragment] addLectureItemList(" + list.size() +")");
        // The trailing null is passed as the final argument to DownloadMgr.
        DownloadMgr.addLectureItemList(mContext, mStorage, mDBMgr, mDownloadingList, list, null);
    }

    public void setPosition(int pos) {
        // Does nothing before onCreateView has run.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(pos);
        }
    }

    public void refresh() {
        checkDownloadStatusBar();
        if (mRecyclerDownloadingAdapter != null) {
            mRecyclerDownloadingAdapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int position) {
        if (mRecyclerDownloadingAdapter != null) {
            mRecyclerDownloadingAdapter.notifyItemChanged(position);
        }
    }

    public void setClickStatus(boolean status) {
        if (mRecyclerDownloadingAdapter != null) {
            mRecyclerDownloadingAdapter.setClickStatus(status);
        }
    }

    public void cancelDeletedMode() {
        mDeleteMode = false;

        setDeleteMode();
    }

    public void setDeleteMode() {
        // Any exception, such as a failed activity cast, is printed and swallowed, and the steps
        // after it are skipped.
        try {
            if (mDeleteMode) {
                ((DownloadingActivity) mContext).sendMessageToStopDownload();
            }

            // Null until toggleDeleteMode has supplied the menu item.
            if (mMenuItemSelectMode != null) {
                mMenuItemSelectMode.setChecked(mDeleteMode);
                mMenuItemSelectMode.setIcon((mDeleteMode) ? R.drawable.navi_btn_delete_focus : R.drawable.navi_btn_delete);
            }

            checkDownloadStatusBar();

            if (mRecyclerDownloadingAdapter != null) {
                mRecyclerDownloadingAdapter.setSelectedMode(mDeleteMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleDeleteMode(MenuItem item) {
        mDeleteMode = !mDeleteMode;

        // Keeps the item so that a later cancelDeletedMode, for example after a confirmed delete,
        // can reset its icon.
        mMenuItemSelectMode = item;

        if (mDeleteMode) {
            setDeleteMode();
        } else {
            cancelDeletedMode();
        }
    }

    public void selectAll() {
        if (mRecyclerDownloadingAdapter != null) {
            mRecyclerDownloadingAdapter.selectAll();
        }
    }

    public void deselectAll() {
        if (mRecyclerDownloadingAdapter != null) {
            mRecyclerDownloadingAdapter.deselectAll();
        }
    }

    public void deleteButtonClicked() {
        if (mRecyclerDownloadingAdapter != null) {
            mRecyclerDownloadingAdapter.deleteButtonClicked();
        }
    }

    @Override
    public void onClickedItemDeleteMode() {
        if (mDeleteMode) {
            updateSelectedCount();
        }
    }

    @Override
    public void onItemDeleted() {
        // When the last item is deleted the whole activity closes; otherwise the bars and the list
        // are redrawn.
        if (mDownloadingList.size() == 0) {
            getActivity().finish();
        } else {
            refresh();
        }
    }
}
