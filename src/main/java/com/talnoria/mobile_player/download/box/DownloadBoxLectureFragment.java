package com.talnoria.mobile_player.download.box;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;

/**
 * Lists the downloaded lectures of one course for the last user and storage choice, marks the
 * lecture played last, plays a tapped lecture, and in select mode plays or deletes the selected
 * lectures.
 */
public class DownloadBoxLectureFragment extends Fragment {

    private Context mContext;
    private Player mPlayer;
    private BratetixStorage mStorage;
    private DBMgr mDBMgr;

    private String mCourseName;
    private String mBizCode;
    private int mProductId;
    private int mCourseId;

    private LinearLayout mLinearLayoutItemUp;
    private TextView mTextViewTitle;
    private TextView mTextViewTotalCount;
    private TextView mTextViewMemoryType;
    private TextView mTextViewAvailableMemorySize;
    private RelativeLayout mRelativeLayoutSelect;
    private LinearLayout mLinearLayoutSelectAll;
    private TextView mTextViewSelectAll;
    private Button mButtonPlay;
    private Button mButtonDelete;
    private TextView mTextViewCount;
    private TextView mTextViewSelectedCount;
    private RelativeLayout mRelativeLayoutNone;

    private RecyclerView mRecyclerView;
    private RecyclerDownloadBoxLectureAdapter mAdapter;
    private ArrayList<DownloadItem> mList;

    private MenuItem mMenuItemSelectMode;
    private boolean mIsSelectedMode = false;
    private boolean mIsSelectedAll = false;

    private OnRefreshListener mOnRefreshListener = null;

    public static DownloadBoxLectureFragment newInstance(String courseName, String bizCode, int productId, int courseId) {
        DownloadBoxLectureFragment fragment = new DownloadBoxLectureFragment();

        Bundle args = new Bundle();
        args.putString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_COURSE_NAME, courseName);
        args.putString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_BIZ_CODE, bizCode);
        args.putInt(DownloadBoxConstants.FRAGMENT_ARGUMENTS_PRODUCT_ID, productId);
        args.putInt(DownloadBoxConstants.FRAGMENT_ARGUMENTS_COURSE_ID, courseId);
        fragment.setArguments(args);

        return fragment;
    }

    public DownloadBoxLectureFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        mDBMgr = DBMgr.getInstance(mContext);

        Bundle args = getArguments();
        mCourseName = args.getString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_COURSE_NAME);
        mBizCode = args.getString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_BIZ_CODE);
        mProductId = args.getInt(DownloadBoxConstants.FRAGMENT_ARGUMENTS_PRODUCT_ID);
        mCourseId = args.getInt(DownloadBoxConstants.FRAGMENT_ARGUMENTS_COURSE_ID);

        mList = new ArrayList<DownloadItem>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_download_box_lecture, container, false);

        mLinearLayoutItemUp = (LinearLayout) rootView.findViewById(R.id.linearlayout_item_up);
        mTextViewTitle = (TextView) rootView.findViewById(R.id.edittext_question);
        mTextViewTotalCount = (TextView) rootView.findViewById(R.id.textview_total_count);
        mTextViewMemoryType = (TextView) rootView.findViewById(R.id.textview_memory_type);
        mTextViewAvailableMemorySize = (TextView) rootView.findViewById(R.id.textview_available_memory_size);
        mRelativeLayoutSelect = (RelativeLayout) rootView.findViewById(R.id.relativelayout_select);
        mLinearLayoutSelectAll = (LinearLayout) rootView.findViewById(R.id.linearlayout_select_all);
        mTextViewSelectAll = (TextView) rootView.findViewById(R.id.textview_select_all);
        mButtonPlay = (Button) rootView.findViewById(R.id.button_play);
        mButtonDelete = (Button) rootView.findViewById(R.id.button_delete);
        mTextViewCount = (TextView) rootView.findViewById(R.id.textview_count);
        mTextViewSelectedCount = (TextView) rootView.findViewById(R.id.textview_selected_count);
        mRelativeLayoutNone = (RelativeLayout) rootView.findViewById(R.id.relativelayout_none);

        mLinearLayoutSelectAll.setOnClickListener(v -> {
            if (mAdapter != null) {
                // updateStatus sets the flag again from the adapter's real counts.
                mIsSelectedAll = !mIsSelectedAll;
                if (mIsSelectedAll) {
                    mAdapter.selectAll();
                } else {
                    mAdapter.deselectAll();
                }
            }
        });

        mButtonPlay.setOnClickListener(v -> {
            if (mAdapter != null && mAdapter.getSelectedCount() > 0) {
                mAdapter.playButtonClicked();
            }
        });

        mButtonDelete.setOnClickListener(v -> {
            if (mAdapter != null) {
                int count = mAdapter.getSelectedCount();
                if (count > 0) {
                    AlertDialogHelper.simpleAlertShow((Activity) mContext,
                            mContext.getString(R.string.delete_title), mContext.getString(R.string.delete_message_lecture),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAdapter.deleteButtonClicked();
                                }
                            }, true);
                }
            }
        });

        mLinearLayoutItemUp.setOnClickListener(view -> getActivity().finish());
        // The course name may contain HTML markup.
        mTextViewTitle.setText(Html.fromHtml(mCourseName != null ? mCourseName : ""));

        refreshAvailableMemorySize();

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        setHasOptionsMenu(true);

        return rootView;
    }

    private void refreshAvailableMemorySize() {
        boolean isExternal = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);

        if (isExternal) {
            mTextViewMemoryType.setText(getString(R.string.available_external_memory_size));
        } else {
            mTextViewMemoryType.setText(getString(R.string.available_internal_memory_size));
        }

        String free = Utils.getMemoryFreeSizeStringForDownloadBox(mContext, isExternal);
        String total = Utils.getMemoryTotalSizeStringForDownloadBox(mContext, isExternal);

        mTextViewAvailableMemorySize.setText(free + " / " + total);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without the shared player there is no storage: the rows show no play or size details
        // and a tap plays nothing.
        mPlayer = Player.shared;
        if (mPlayer != null) {
            mStorage = mPlayer.getBratetixStorage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();
    }

    @Override
    public void onDestroy() {
        try {
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_download_box_course_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_mode) {
            mMenuItemSelectMode = item;
            setSelectedMode(!mIsSelectedMode);
        }

        return super.onOptionsItemSelected(item);
    }

    public void setSelectedMode(boolean isSelectedMode) {
        if (mIsSelectedMode != isSelectedMode) {
            mIsSelectedMode = isSelectedMode;

            if (mMenuItemSelectMode != null) {
                mMenuItemSelectMode.setChecked(isSelectedMode);
                mMenuItemSelectMode.setIcon(mIsSelectedMode ? R.drawable.navi_btn_delete_focus : R.drawable.navi_btn_delete);
            }

            mRelativeLayoutSelect.setVisibility(mIsSelectedMode ? View.VISIBLE : View.GONE);

            if (mAdapter != null) {
                mAdapter.setSelectedMode(isSelectedMode);
            }
        }
    }

    /**
     * Called by the adapter whenever its selection changes, also from its constructor.
     */
    public void updateStatus(int totalCount, int selectedCount) {
        mTextViewCount.setText(getString(R.string.downloaded_course_total_count, totalCount));
        mTextViewSelectedCount.setText(getString(R.string.downloaded_course_selected_count, selectedCount));

        if (totalCount > 0 && totalCount == selectedCount) {
            mTextViewSelectAll.setText(getString(R.string.deselect_all));
            mIsSelectedAll = true;
        } else {
            mTextViewSelectAll.setText(getString(R.string.select_all));
            mIsSelectedAll = false;
        }

        mButtonPlay.setEnabled(selectedCount > 0);
        mButtonDelete.setEnabled(selectedCount > 0);
    }

    public void setPosition(int position) {
        if (mRecyclerView != null && position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    private void makeList() {
        boolean isExternal = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_LAST_USER_ID", "");

        mList.clear();
        mList.addAll(mDBMgr.getLectureList(mBizCode, mProductId, mCourseId, (isExternal ? 1 : 0), userId));
        setBratetixContent(mList);

        mRelativeLayoutNone.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
        mTextViewTotalCount.setText(mContext.getString(R.string.downloaded_course_total_count, mList.size()));
    }

    /**
     * Attaches the storage's content (duration, expiry, size) to each row with the same key.
     */
    private void setBratetixContent(ArrayList<DownloadItem> list) {
        if (mStorage == null) {
            return;
        }
        try {
            ArrayList<BratetixContent> bratetixContentList = mStorage.getDownloadContentList();
            for (DownloadItem item : list) {
                for (BratetixContent bratetixContent : bratetixContentList) {
                    if (item.lectureItem.mediaContentKey.equals(bratetixContent.getMediaContentKey())) {
                        item.bratetixContent = bratetixContent;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is rebuilt, and with it the adapter, whose selection flags follow the list size
     * only when it is made; then the last played lecture is marked and select mode ends.
     */
    public void refresh() {
        Debug.logD("[DownloadBoxLectureFragment] refresh()");
        // The hosts' refresh broadcasts can come before the view exists; onResume refreshes then.
        if (getView() == null) {
            return;
        }
        makeList();

        mIsSelectedMode = false;
        mRelativeLayoutSelect.setVisibility(View.GONE);
        if (mMenuItemSelectMode != null) {
            mMenuItemSelectMode.setChecked(false);
            mMenuItemSelectMode.setIcon(R.drawable.navi_btn_delete);
        }

        mAdapter = new RecyclerDownloadBoxLectureAdapter(mContext, this, mPlayer, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.loadLastLecture(mProductId, mCourseId);

        refreshAvailableMemorySize();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
