/*
 * Lists the downloaded courses of one product, read from the local download database, with a
 * select mode for deleting several at once. newInstance packs the product name, biz code and id
 * into arguments that onCreate unpacks. onCreateView binds views and click handlers, and
 * onActivityCreated takes the shared player and attaches the adapter. Every onResume calls
 * refresh, which reloads the list, leaves select mode and updates the storage line. The fragment
 * and RecyclerDownloadBoxCourseAdapter hold the same mList object, so refilling it in place
 * changes what the adapter shows. A registered OnRefreshListener is told when the fragment is
 * destroyed.
 */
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
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;

public class DownloadBoxCourseFragment extends Fragment {

    private Context mContext;
    /**
     * Taken from Player.shared in onActivityCreated and handed to the adapter; stays null if no
     * shared player exists at that moment.
     */
    private Player mPlayer;
    private BratetixStorage mStorage;
    private DBMgr mDBMgr;

    private String mProductName;
    /**
     * Together with the storage preference and last user id, the biz code and product id filter
     * the course query in makeList.
     */
    private String mBizCode;
    private int mProductId;

    private RelativeLayout mRelativeLayoutDelete;
    private LinearLayout mLinearLayoutItemUp;
    private TextView mTextViewTitle;
    private TextView mTextViewTotalCount;
    private TextView mTextViewMemoryType;
    private TextView mTextViewAvailableMemorySize;
    private TextView mTextViewCount;
    private TextView mTextViewSelectedCount;
    private RelativeLayout mRelativeLayoutNone;

    private RecyclerView mRecyclerView;
    private RecyclerDownloadBoxCourseAdapter mAdapter;
    /**
     * This same list object is given to the adapter, so makeList clears and refills it rather than
     * replacing it; assigning a new list here would leave the adapter holding the old one.
     */
    private ArrayList<DownloadItem> mList;

    /**
     * Captured only when the select-mode item is clicked, so until then setSelectedMode skips
     * updating the menu icon.
     */
    private MenuItem mMenuItemSelectMode;
    private boolean mIsSelectedMode = false;

    private LinearLayout mLinearLayoutSelectAll;
    private TextView mTextViewSelectAll;
    /**
     * Mirrors which label the select-all toggle shows; updateSelectedMode resets it from the real
     * counts, so it follows selections made row by row as well.
     */
    private boolean mIsSelectedAll = false;

    private Button mButtonDelete;

    /**
     * Optional; called once from onDestroy when set.
     */
    private OnRefreshListener mOnRefreshListener = null;

    /**
     * Arguments go into a Bundle so the framework can recreate the fragment with the same values,
     * which also needs the public no-argument constructor.
     */
    public static DownloadBoxCourseFragment newInstance(String productName, String bizCode, int productId) {

        DownloadBoxCourseFragment fragment = new DownloadBoxCourseFragment();

        Bundle args = new Bundle();
        args.putString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_PRODUCT_NAME, productName);
        args.putString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_BIZ_CODE, bizCode);
        args.putInt(DownloadBoxConstants.FRAGMENT_ARGUMENTS_PRODUCT_ID, productId);
        fragment.setArguments(args);

        return fragment;
    }

    public DownloadBoxCourseFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context is the hosting activity; the delete dialog later casts it back to Activity.
        mContext = getActivity();

        mDBMgr = DBMgr.getInstance(mContext);

        // Expects the fragment to come from newInstance, which supplies all three values; an int
        // missing from the bundle reads as 0.
        Bundle args = getArguments();
        mProductName = args.getString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_PRODUCT_NAME);
        mBizCode = args.getString(DownloadBoxConstants.FRAGMENT_ARGUMENTS_BIZ_CODE);
        mProductId = args.getInt(DownloadBoxConstants.FRAGMENT_ARGUMENTS_PRODUCT_ID);

        // Created once per fragment instance, not per view, so the adapter's reference to it
        // survives view recreation.
        mList = new ArrayList<DownloadItem>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_download_box_course, container, false);

        mLinearLayoutItemUp = (LinearLayout) rootView.findViewById(R.id.linearlayout_item_up);
        mTextViewTitle = (TextView) rootView.findViewById(R.id.edittext_question);
        mTextViewTotalCount = (TextView) rootView.findViewById(R.id.textview_total_count);
        mTextViewMemoryType = (TextView) rootView.findViewById(R.id.textview_memory_type);
        mTextViewAvailableMemorySize = (TextView) rootView.findViewById(R.id.textview_available_memory_size);
        mRelativeLayoutDelete = (RelativeLayout) rootView.findViewById(R.id.relativelayout_delete);
        mLinearLayoutSelectAll = (LinearLayout) rootView.findViewById(R.id.linearlayout_select_all);
        mTextViewSelectAll = (TextView) rootView.findViewById(R.id.textview_select_all);
        mButtonDelete = (Button) rootView.findViewById(R.id.button_delete);
        mTextViewCount = (TextView) rootView.findViewById(R.id.textview_count);
        mTextViewSelectedCount = (TextView) rootView.findViewById(R.id.textview_selected_count);
        mRelativeLayoutNone = (RelativeLayout) rootView.findViewById(R.id.relativelayout_none);

        // Flips the flag first, then asks the adapter to select or deselect every row; does
        // nothing until setAdapter has created the adapter.
        mLinearLayoutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAdapter != null) {
                    mIsSelectedAll = !mIsSelectedAll;

                    if (mIsSelectedAll) {
                        mAdapter.selectAll();
                    } else {
                        mAdapter.deselectAll();
                    }
                }
            }
        });

        // Asks for confirmation with the selected count in the message, e.g. 3 selected rows give
        // the delete message formatted with 3; with none selected no dialog appears. The deletion
        // itself is left to the adapter.
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAdapter != null) {
                    int count = mAdapter.getSelectedCount();

                    if (count > 0) {
                        AlertDialogHelper.simpleAlertShow((Activity) mContext,
                                mContext.getString(R.string.delete_title), mContext.getString(R.string.delete_message_downloaded_course, count),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mAdapter.deleteButtonClicked();
                                    }
                                }, true);
                    }
                }
            }
        });

        // The up control finishes the whole hosting activity, not just this fragment.
        mLinearLayoutItemUp.setOnClickListener(view -> getActivity().finish());
        // The product name is rendered through Html.fromHtml, so markup in it is shown as
        // formatting rather than as raw tags.
        mTextViewTitle.setText(Html.fromHtml(mProductName));

        refreshAvailableMemorySize();

        // 리스트
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are switched off so rows rebound after a change update in place
        // without the default cross-fade.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Shows free and total space as "free / total" for the storage chosen in settings; it reads
     * the same preference key as makeList, so the line and the list refer to the same storage.
     */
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

        // The shared player is read here, after the view exists, so setAdapter can attach to
        // mRecyclerView straight away.
        mPlayer = Player.shared;
        if (mPlayer != null) {
            mStorage = mPlayer.getBratetixStorage();
        }

        setAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning to this screen shows the current database contents
        // and exits select mode.
        refresh();
    }


    @Override
    public void onDestroy() {
        // A failing listener is caught and printed so super.onDestroy still runs.
        try {
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void toggleSelectedMode() {
        setSelectedMode(!mIsSelectedMode);
    }

    /**
     * Does nothing when the mode is unchanged; otherwise updates the menu icon, the bottom delete
     * bar and the adapter, then resets the labels to the full count with 0 selected.
     */
    public void setSelectedMode(boolean isSelectedMode) {
        if (mIsSelectedMode != isSelectedMode) {
            mIsSelectedMode = isSelectedMode;

            if (mMenuItemSelectMode != null) {
                mMenuItemSelectMode.setChecked(isSelectedMode);
                mMenuItemSelectMode.setIcon(mIsSelectedMode ? R.drawable.navi_btn_delete_focus : R.drawable.navi_btn_delete);
            }

            if (mIsSelectedMode) {
                mRelativeLayoutDelete.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayoutDelete.setVisibility(View.GONE);
            }

            if (mAdapter != null) {
                mAdapter.setSelectedMode(isSelectedMode);
            }

            updateSelectedMode(mList.size(), 0);
        }
    }

    /**
     * With 5 rows and 5 selected the toggle reads deselect all and the flag is true; with 5 and 2
     * it reads select all and delete is enabled; with 0 and 0 the totalRows > 0 check keeps select
     * all and delete is disabled.
     */
    public void updateSelectedMode(int totalRows, int selectedRows) {
        mTextViewCount.setText(getString(R.string.downloaded_course_total_count, totalRows));
        mTextViewSelectedCount.setText(getString(R.string.downloaded_course_selected_count, selectedRows));

        if (totalRows > 0 && totalRows == selectedRows) {
            mTextViewSelectAll.setText(getString(R.string.deselect_all));
            mIsSelectedAll = true;
        } else {
            mTextViewSelectAll.setText(getString(R.string.select_all));
            mIsSelectedAll = false;
        }

        if (selectedRows == 0) {
            mButtonDelete.setEnabled(false);
        } else {
            mButtonDelete.setEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items contributed by the activity or other fragments, so only this
        // fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_download_box_course_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.select_mode:
                // Kept so setSelectedMode can later set the checked state and icon of this item.
                mMenuItemSelectMode = item;
                toggleSelectedMode();
                break;
        }

        // Every item, select_mode included, also falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    private void makeList() {

        // The storage choice is passed to the query as 1 for external and 0 for internal, with the
        // last signed-in user id, defaulting to an empty string.
        boolean isExternal = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);

        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_LAST_USER_ID", "");
        mList.clear();
        mList.addAll(mDBMgr.getCourseList(mBizCode, mProductId, (isExternal ? 1 : 0), true, userId));

        // For an empty result the placeholder view is shown and the select-mode counts are left as
        // they were.
        if (mList.size() > 0) {
            mRelativeLayoutNone.setVisibility(View.GONE);
            updateSelectedMode(mList.size(), 0);
        } else {
            mRelativeLayoutNone.setVisibility(View.VISIBLE);
        }

        // Always updated, so an empty list shows a total of 0.
        mTextViewTotalCount.setText(mContext.getString(R.string.downloaded_course_total_count, mList.size()));
    }

    private void setAdapter() {
        try {
            // The adapter is built once and reused; later calls only reattach it after makeList
            // has refilled the shared list.
            if (mAdapter == null) {
                mAdapter = new RecyclerDownloadBoxCourseAdapter(mContext, this, mPlayer, mList);
            }

            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        Debug.logD("[DownloadBoxCourseFragment] refresh()");
        // The list loads before setSelectedMode(false) so a mode change reports the new row count;
        // if select mode was already off, the counts come from makeList instead.
        makeList();
        setAdapter();

        setSelectedMode(false);
        refreshAvailableMemorySize();
    }

    /**
     * The listener is invoked from onDestroy, once the fragment is going away.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Callback for the host to learn that this screen closed, for example to reload its own data.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
