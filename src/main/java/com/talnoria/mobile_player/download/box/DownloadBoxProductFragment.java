/*
 * Lists the downloaded products stored for the last signed-in user and shows free and total
 * memory. It offers a selection mode for bulk deletion, plus toolbar actions that switch download
 * mode and renew DRM licences. onCreateView wires the views, onActivityCreated builds the adapter
 * over mList and silently fetches the server download mode, and every onResume refresh rebuilds
 * the list and leaves selection mode. Download mode is kept in shared preferences as "ON"/"OFF"
 * strings. The get and set requests write those strings and then repaint the menu icon from them.
 */
package com.talnoria.mobile_player.download.box;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.bratetix.sdk.media.BratetixPlayerDRMUpdateListener;
import com.bratetix.sdk.media.BratetixStorage;
import com.talnoria.api.mobile.MyProgressDialog;
import com.talnoria.api.mobile.v2.model.Model2DownloadGetMode;
import com.talnoria.api.mobile.v2.model.Model2DownloadSetMode;
import com.talnoria.api.mobile.v2.request.Request2DownloadModeGetInfo;
import com.talnoria.api.mobile.v2.request.Request2DownloadModeSetInfo;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.PlayCheckerHelper;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.download.DownloadService;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;

/**
 * Holds view references, selection state and the list that backs the adapter. mContext is the
 * hosting activity and is cast to Activity for every dialog shown here.
 */
public class DownloadBoxProductFragment extends Fragment {

    private final static String TAG = "DownloadBoxProductFragment";
    /**
     * These ids belong to the two menu items added in code rather than inflated.
     * onOptionsItemSelected matches them alongside the inflated select_mode id.
     */
    private final static int MENU_ID_UPDATE_DRM = 100;
    private final static int MENU_ID_DOWNLOAD_MODE = 200;

    private Context mContext;
    /**
     * Taken from Player.shared in onActivityCreated. It stays null when no shared player exists,
     * and drmUpdate then does nothing after its download-mode check.
     */
    private BratetixStorage mStorage;
    private DBMgr mDBMgr;
    /**
     * Created once in onCreate and handed to the adapter. makeList clears and refills this same
     * object rather than assigning a new list.
     */
    private ArrayList<DownloadItem> mList;
    private RecyclerDownloadBoxProductAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private Player mPlayer;

    private Menu mMenu;
    /**
     * Set only when the select-mode item is first tapped, so setSelectedMode cannot change its
     * check state or icon before that tap.
     */
    private MenuItem mMenuItemSelectMode;
    /**
     * Captured in onCreateOptionsMenu. It is null until the menu exists, which
     * setMenuItemDownloadMode tolerates.
     */
    private MenuItem mMenuItemDownloadMode;

    private TextView mTextViewTitle;
    private TextView mTextViewTotalCount;
    private TextView mTextViewMemoryType;
    private TextView mTextViewAvailableMemorySize;
    private RelativeLayout mRelativeLayoutDelete;
    private LinearLayout mLinearLayoutSelectAll;
    private TextView mTextViewSelectAll;
    private Button mButtonDelete;
    private TextView mTextViewCount;
    private TextView mTextViewSelectedCount;
    private RelativeLayout mRelativeLayoutNone;

    private boolean mIsSelectedMode = false;
    /**
     * updateSelectedMode recomputes this from the counts on each call, so the select-all click
     * handler and the count display stay in step.
     */
    private boolean mIsSelectedAll = false;
    /**
     * Shown when the DRM update starts; the completion callback dismisses it if it is still
     * showing.
     */
    private MyProgressDialog mMyProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The (Activity) casts throughout this class depend on this being the attached activity
        // when onCreate runs.
        mContext = getActivity();

        // The database helper that makeList queries for the stored product rows.
        mDBMgr = DBMgr.getInstance(mContext);
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_box_product, container, false);

        mTextViewTitle = (TextView) view.findViewById(R.id.edittext_question);
        mTextViewTotalCount = (TextView) view.findViewById(R.id.textview_total_count);
        mTextViewMemoryType = (TextView) view.findViewById(R.id.textview_memory_type);
        mTextViewAvailableMemorySize = (TextView) view.findViewById(R.id.textview_available_memory_size);

        mRelativeLayoutDelete = (RelativeLayout) view.findViewById(R.id.relativelayout_delete);

        mLinearLayoutSelectAll = (LinearLayout) view.findViewById(R.id.linearlayout_select_all);
        mTextViewSelectAll = (TextView) view.findViewById(R.id.textview_select_all);
        mButtonDelete = (Button) view.findViewById(R.id.button_delete);
        mTextViewCount = (TextView) view.findViewById(R.id.textview_count);
        mTextViewSelectedCount = (TextView) view.findViewById(R.id.textview_selected_count);

        mRelativeLayoutNone = (RelativeLayout) view.findViewById(R.id.relativelayout_none);

        // Flips the select-all flag and applies it to every row through the adapter. Taps before
        // setAdapter has created the adapter are ignored.
        mLinearLayoutSelectAll.setOnClickListener((View v) -> {
            if (mAdapter != null) {
                mIsSelectedAll = !mIsSelectedAll;

                if (mIsSelectedAll) {
                    mAdapter.selectAll();
                } else {
                    mAdapter.deselectAll();
                }
            }
        });

        mButtonDelete.setOnClickListener((View v) -> {
            if (mAdapter != null) {
                int selectedCount = mAdapter.getSelectedCount();

                // With nothing selected the tap does nothing. Otherwise a confirmation naming the
                // count (for example 3 products) appears, and only its positive button makes the
                // adapter delete.
                if (selectedCount > 0) {
                    String title = mContext.getString(R.string.delete_title);
                    String message = mContext.getString(R.string.delete_message_downloaded_product, selectedCount);
                    AlertDialogHelper.simpleAlertShow((Activity) mContext, title, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAdapter.deleteButtonClicked();
                        }
                    }, true);
                }
            }
        });

        String userName = SharedPreferenceHelper.loadString(mContext, "PREF_LAST_USER_NAME", "");

        // A stored last user name is put in front of the title string. A null or empty name falls
        // back to the plain title.
        if (userName != null && !userName.isEmpty()) {
            mTextViewTitle.setText(userName + "님이 " + mContext.getString(R.string.downloaded_product_all));
        } else {
            mTextViewTitle.setText(mContext.getString(R.string.downloaded_product_all));
        } // if

        // Fills the memory labels once here; refresh repeats this on every resume.
        refreshAvailableMemorySize();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();

        // Turning off change animations lets rows updated in place, such as selection toggles,
        // redraw without the default cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        } // if

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Chooses internal or external storage from the same preference makeList uses, so the figures
     * match the listed products. The label reads as "free / total".
     */
    private void refreshAvailableMemorySize() {

        boolean isUseExternalMemory = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);

        if (isUseExternalMemory) {
            mTextViewMemoryType.setText(getString(R.string.available_external_memory_size));
        } else {
            mTextViewMemoryType.setText(getString(R.string.available_internal_memory_size));
        } // if

        String freeSize = Utils.getMemoryFreeSizeStringForDownloadBox(mContext, isUseExternalMemory);
        String totalSize = Utils.getMemoryTotalSizeStringForDownloadBox(mContext, isUseExternalMemory);
        mTextViewAvailableMemorySize.setText(freeSize + " / " + totalSize);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built after this, so it receives whatever Player.shared holds at this
        // moment, possibly null.
        mPlayer = Player.shared;

        if (mPlayer != null) {
            mStorage = mPlayer.getBratetixStorage();
        } // if

        // The adapter exists before the silent mode request is sent. The request's response only
        // reads preferences and repaints the menu icon.
        setAdapter();
        Request2DownloadModeGetInfo(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so deletions or downloads made elsewhere appear and
        // any half-finished selection is dropped.
        refresh();
    }

    private void toggleSelectedMode() {
        setSelectedMode(!mIsSelectedMode);
    }

    /**
     * Does nothing when the mode is unchanged. Each real change shows or hides the delete bar,
     * tells the adapter and resets the counts to (list size, 0).
     */
    public void setSelectedMode(boolean isSelectedMode) {

        if (mIsSelectedMode != isSelectedMode) {
            mIsSelectedMode = isSelectedMode;

            if (mMenuItemSelectMode != null) {
                mMenuItemSelectMode.setChecked(isSelectedMode);
                mMenuItemSelectMode.setIcon(mIsSelectedMode ? R.drawable.navi_btn_delete_focus : R.drawable.navi_btn_delete);
            } // if

            if (mIsSelectedMode) {
                mRelativeLayoutDelete.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayoutDelete.setVisibility(View.GONE);
            } // if

            if (mAdapter != null) {
                mAdapter.setSelectedMode(isSelectedMode);
            } // if

            updateSelectedMode(mList.size(), 0);
        } // if
    }

    /**
     * Example: totalCount 3 and selectedCount 3 show "deselect all" and set mIsSelectedAll.
     * totalCount 0 and selectedCount 0 show "select all", because an empty list never counts as
     * fully selected.
     */
    public void updateSelectedMode(int totalCount, int selectedCount) {
        mTextViewCount.setText(getString(R.string.downloaded_product_total_count, String.valueOf(totalCount)));
        mTextViewSelectedCount.setText(getString(R.string.downloaded_product_selected_count, String.valueOf(selectedCount)));

        if (totalCount > 0 && totalCount == selectedCount) {
            mTextViewSelectAll.setText(getString(R.string.deselect_all));
            mIsSelectedAll = true;
        } else {
            mTextViewSelectAll.setText(getString(R.string.select_all));
            mIsSelectedAll = false;
        } // if

        // Delete is enabled only while at least one row is selected.
        if (selectedCount == 0) {
            mButtonDelete.setEnabled(false);
        } else {
            mButtonDelete.setEnabled(true);
        } // if
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenu = menu;
        // Clearing first removes items already in the menu, so only this fragment's inflated and
        // added items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_download_box_product_fragment, mMenu);

        // Order 2 for the DRM item and order 1 for the download-mode item place download mode
        // before DRM among the added items.
        mMenu.add(Menu.NONE, MENU_ID_UPDATE_DRM, 2, getString(R.string.update_drm)).setIcon(R.drawable.navi_btn_update).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The starting icon reflects the stored PREF_DOWNLOAD_MODE value at the moment the menu is
        // built.
        int downloadMode = loadDownloadModePref() ? R.drawable.icon_download_on : R.drawable.icon_download_off;
        mMenu.add(Menu.NONE, MENU_ID_DOWNLOAD_MODE, 1, getString(R.string.update_drm)).setIcon(downloadMode).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Keeps the item at index 0 of the built menu as the one whose icon
        // setMenuItemDownloadMode changes afterwards.
        mMenuItemDownloadMode = mMenu.getItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.select_mode:
                mMenuItemSelectMode = item;
                toggleSelectedMode();
                break;

            // Sends the opposite of the stored mode. The stored mode is left untouched here and
            // only changes when the server response is handled.
            case MENU_ID_DOWNLOAD_MODE:
                final boolean isDownloadMode = !loadDownloadModePref();
                Request2DownloadModeSetInfo(isDownloadMode);
                break;
        } // switch

        // A non-silent mode fetch; drmUpdate only follows when that fetch succeeds with a result.
        if (item.getItemId() == MENU_ID_UPDATE_DRM) {
            Request2DownloadModeGetInfo(false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the server's download mode and caches it. With isSilent true every error path
     * returns without a dialog. isSilent must not be null, because it is unboxed in each branch.
     */
    private void Request2DownloadModeGetInfo(final Boolean isSilent) {
        Debug.logD(TAG, "Request2DownloadModeGetInfo()");

        String token = SharedPreferenceHelper.loadString(mContext, "PREF_TOKEN","");
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID","");
        // Seconds, not milliseconds: 12,345 ms becomes 12. The same value is signed and sent as a
        // string.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashHelper.generateHash(userId, timestamp, token);

        // The signature is computed before this check, but nothing is sent without a token. Only a
        // non-silent call tells the user.
        if (token.isEmpty()){
            if(!isSilent) {
                showAuthError();
            }
            return;
        }

        // The boolean passed to the request constructor is the negation of isSilent.
        new Request2DownloadModeGetInfo<>(mContext, Model2DownloadGetMode.class, isSilent ? false : true, new RequestListener<Model2DownloadGetMode>() {
            @Override
            public void onResponse(Model2DownloadGetMode response) {
                try {
                    Debug.logD(TAG, "Request2DownloadModeGetInfo.onResponse " + response);

                    // Code 0 with a null result skips caching but still repaints the icon from
                    // whatever preference is already stored.
                    if (response.code == 0) {
                        if (response.result != null) {
                            String status = response.result.data.status;
                            String player_id = response.result.data.player_id;
                            String deviceId = PlayCheckerHelper.getDeviceSerial(mContext);

                            SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_SERVER", status);
                            SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_PLAYER_ID", player_id);
                            // The local mode is ON only when the server says "ON" and the player
                            // id equals this device's serial. Example: status "ON" with another
                            // device's id stores "OFF" locally, while the raw server status and id
                            // are still saved above.
                            if (player_id.equals(deviceId) && status.equals("ON")){
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", status);
                            }
                            else {
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE","OFF");
                            }

                            // Only the user-triggered fetch continues into the DRM update, and it
                            // does so after the local mode has been refreshed.
                            if(!isSilent){
                                drmUpdate();
                            }
                        }
                        setMenuItemDownloadMode();
                    } else {
                        Debug.logE(TAG, "error onResponse - response.code = " + response.code);
                        if(isSilent){
                            return;
                        }
                        // Prefers the server's own title and message when both are non-empty;
                        // otherwise it shows a dialog built from the numeric code.
                        if(response.result.message_title != null && response.result.message_title.length() > 0
                            && response.result.message != null && response.result.message.length() > 0){
                                AlertDialogHelper.simpleAlertShow((Activity) mContext, response.result.message_title, response.result.message);
                        }else {
                            AlertDialogHelper.simpleAlertShow((Activity) mContext, response.code, null);
                        }
                    }
                } catch (Exception e) {
                    // A malformed response, such as a null result or data, lands here. The silent
                    // fetch swallows it and the user-triggered one shows the generic server-error
                    // dialog.
                    if(isSilent){
                        return ;
                    }
                    AlertDialogHelper.simpleAlertShow((Activity) mContext, mContext.getString(R.string.server_response_error_title), mContext.getString(R.string.server_response_error_msg));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

                Debug.logD(TAG, "Request2DownloadModeGetInfo.onError()");
                Debug.logD(TAG, "error = " + error);

                if(isSilent){
                    return ;
                }

                // Confirming the network-error dialog retries silently, so a second failure
                // produces no further dialog.
                AlertDialogHelper.simpleAlertShow((Activity) mContext, getString(R.string.dialog_network_error_title), getString(R.string.dialog_network_error_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Request2DownloadModeGetInfo(true);
                    }
                }, true);
            }

            @Override
            public void onCanceled() {

            }
        }, userId, String.valueOf(timestamp), sign).request(false);
    }

    /**
     * Asks the server to turn download mode on or off for this device, then stores the outcome in
     * the same three preferences the get request writes. Network failures offer a retry with the
     * same value.
     */
    private void Request2DownloadModeSetInfo(final Boolean isChecked) {
        Debug.logD(TAG, "Request2DownloadModeSetInfo()");

        String token = SharedPreferenceHelper.loadString(mContext, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashHelper.generateHash(userId, timestamp, token);

        // Unlike the get request, a missing token always shows a dialog, because this path is only
        // reached from a user tap.
        if (token.isEmpty()) {
            AlertDialogHelper.simpleAlertShow((Activity) mContext, mContext.getString(R.string.setting_download_mode_auth_error_title), mContext.getString(R.string.setting_download_mode_auth_error_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return;
        } // if

        // The server receives "Y" to enable and "N" to disable.
        String service_flag = isChecked ? "Y" : "N";
        // The serial comes from the Bratetix player id. It is an empty string if that lookup throws.
        String deviceSerial = getDeviceSerial();

        // The boolean passed to the request constructor here is always true.
        new Request2DownloadModeSetInfo<>(mContext, Model2DownloadSetMode.class, true, new RequestListener<Model2DownloadSetMode>() {
            @Override
            public void onResponse(Model2DownloadSetMode response) {
                try {
                    Debug.logD(TAG, "Request2DownloadModeGetInfo.onResponse " + response);
                    if (response.code == 0) {
                        if (response.result != null) {
                            String status = response.result.data.status;
                            String resultCode = response.result.data.resultCode;
                            // On "SUCCESS" the stored mode defaults to OFF with an empty player
                            // id. Only result code 10200 switches it to ON and stores the returned
                            // player id. Code 10205 shows the deactivated dialog, and any other
                            // code stores OFF silently.
                            if (status.equals("SUCCESS")) {
                                String current_player_id = "";
                                String current_status = "OFF";
                                if (resultCode.equals("10200")) {
                                    current_player_id = response.result.data.result.player_id;
                                    AlertDialogHelper.simpleAlertShow((Activity) mContext, "", mContext.getString(R.string.download_mode_activie));
                                    current_status = "ON";
                                } else if (resultCode.equals("10205")) {
                                    AlertDialogHelper.simpleAlertShow((Activity) mContext, "", mContext.getString(R.string.download_mode_deactivie));
                                }
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", current_status);
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_SERVER", current_status);
                                SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_PLAYER_ID", current_player_id);

                            } else {
                                // Result 10403 carries a player id. If it matches this device's
                                // serial, the mode is stored as ON, but the failure dialog is
                                // still shown. Code 10412 only shows the failure dialog, and any
                                // other non-success code changes nothing.
                                if (resultCode.equals("10403")) {
                                    String player_id = response.result.data.result.player_id;
                                    if (player_id.equals(deviceSerial)) {
                                        SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", "ON");
                                        SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_SERVER", "ON");
                                        SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE_PLAYER_ID", player_id);
                                    }
                                    AlertDialogHelper.simpleAlertShow((Activity) mContext, "", mContext.getString(R.string.download_mode_fail));
                                } else if (resultCode.equals("10412")) {
                                    AlertDialogHelper.simpleAlertShow((Activity) mContext, "", mContext.getString(R.string.download_mode_fail));
                                }
                            }
                        }
                    } else {
                        Debug.logE(TAG, "error onResponse - response.code = " + response.code);
                        // 인증 실패 처리
                        if (response.code == -2) {
                            FragmentActivity activity = getActivity();

                            SharedPreferenceHelper.saveString(activity, "PREF_USER_ID", "");
                            SharedPreferenceHelper.saveString(activity, "PREF_TOKEN", "");
                            SharedPreferenceHelper.saveString(activity, "PREF_USER_NAME", "");
                        } else if (response.result.message_title != null && response.result.message_title.length() > 0
                                && response.result.message != null && response.result.message.length() > 0) {
                            AlertDialogHelper.simpleAlertShow((Activity) mContext, response.result.message_title, response.result.message);
                        } else {
                            AlertDialogHelper.simpleAlertShow((Activity) mContext, response.code, null);
                        }
                    }
                    // Runs for every response that parses, so the icon always reflects the
                    // preferences just written.
                    setMenuItemDownloadMode();
                } catch (Exception e) {
                    // A response missing result, data or the nested player id throws and ends
                    // here. In that case the icon is not repainted.
                    AlertDialogHelper.simpleAlertShow((Activity) mContext, mContext.getString(R.string.server_response_error_title), mContext.getString(R.string.server_response_error_msg));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                Debug.logD(TAG, "Request2DownloadModeGetInfo.onError()");
                Debug.logD(TAG, "error = " + error);
                // Confirming retries with the same requested value, and a repeat failure shows
                // this dialog again.
                AlertDialogHelper.simpleAlertShow((Activity) mContext, "", mContext.getString(R.string.download_mode_network), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Request2DownloadModeSetInfo(isChecked);
                    }
                }, true);
            }

            @Override
            public void onCanceled() {

            }
        }, deviceSerial, service_flag, userId, String.valueOf(timestamp), sign).request(false);

    }

    /**
     * Shown only by a non-silent mode fetch that found no stored token.
     */
    private void showAuthError() {
        AlertDialogHelper.simpleAlertShow((Activity) mContext, mContext.getString(R.string.download_mode_auth_title), mContext.getString(R.string.download_mode_auth_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Needs download mode ON, a shared storage object, at least one listed product and no running
     * download, checked in that order. Each failed check shows its own message, except a null
     * storage, which returns silently.
     */
    private void drmUpdate() {

        if (!loadDownloadModePref()) {
            AlertDialogHelper.simpleAlertShow((Activity) mContext, getString(R.string.dialog_title_update_drm), getString(R.string.update_drm_download_mode_off_msg));
            return;
        }

        if (mStorage != null) {
            if (mList != null && mList.size() > 0) {
                // Refuses while a download is running and shows a toast instead of the
                // confirmation.
                if (DownloadService.isDownloading()) {
                    Utils.toast(mContext, getString(R.string.update_drm_downloading));
                } else {
                    AlertDialogHelper.simpleAlertShow((Activity) mContext, getString(R.string.dialog_title_update_drm), getString(R.string.dialog_message_update_drm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog is not cancelable by the user; only the
                            // completion callback dismisses it.
                            mMyProgressDialog = MyProgressDialog.show(mContext, false, null);
                            mStorage.updateDownloadDRMInfo(new BratetixPlayerDRMUpdateListener() {
                                @Override
                                public void onDRMUpdateStart() {
                                    Debug.logD("[SkyEduDownloadBoxLectureFragment] onDRMUpdateStart()");
                                }

                                @Override
                                public void onDRMUpdateProcess(String request, String response) {
                                    Debug.logD("[SkyEduDownloadBoxLectureFragment] onDRMUpdateProcess() => request: " + request + ", response: " + response);
                                }

                                @Override
                                public void onDRMUpdateComplete() {
                                    Debug.logD("[SkyEduDownloadBoxLectureFragment] onDRMUpdateComplete()");

                                    // The dismissal and result dialog are posted to the UI thread.
                                    // If the context is not an Activity, the progress dialog stays
                                    // up.
                                    if (mContext != null && mContext instanceof Activity) {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (mMyProgressDialog != null && mMyProgressDialog.isShowing()) {
                                                        mMyProgressDialog.dismiss();
                                                    } // if

                                                    AlertDialogHelper.simpleAlertShow((Activity) mContext, getString(R.string.update_drm_result_popup_title), getString(R.string.update_drm_result_popup_msg));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } // try-catch
                                            }
                                        });
                                    }
                                }
                            }, true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } // if
            } else {
                Utils.toast(mContext, getString(R.string.update_drm_no_content));
            } // if
        } // if
    }

    /**
     * Rebuilds mList from the database for the memory type chosen in settings and the last user
     * id, then syncs the empty-state view and the counts.
     */
    private void makeList() {
        // The database query takes the memory choice as 1 for external and 0 for internal.
        int useExternalMemory = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false) ? 1 : 0;
        mList.clear();
        String lastId = SharedPreferenceHelper.loadString(mContext, "PREF_LAST_USER_ID", "");
        mList.addAll(mDBMgr.getProductList(useExternalMemory, true, lastId));


        // With rows, the empty view hides and the counts reset to (size, 0). An empty list only
        // shows the empty view and leaves the selection counts as they were.
        if (mList.size() > 0) {
            mRelativeLayoutNone.setVisibility(View.GONE);
            updateSelectedMode(mList.size(), 0);
        } else {
            mRelativeLayoutNone.setVisibility(View.VISIBLE);
        } // if

        // This total is written whether or not the list is empty, so 0 shows after the last
        // product is removed.
        mTextViewTotalCount.setText(mContext.getString(R.string.downloaded_product_total_count, String.valueOf(mList.size())));
    }

    /**
     * Creates the adapter only once, with the player captured at that moment. Later calls just
     * reattach the same adapter. Failures are logged and leave the previous state.
     */
    private void setAdapter() {

        try {
            if (mAdapter == null) {
                mAdapter = new RecyclerDownloadBoxProductAdapter(mContext, this, mPlayer, mList);
            } // if

            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } // try-catch
    }

    /**
     * makeList runs before setAdapter so the adapter sees the refilled list. Leaving selection
     * mode afterwards resets the counts to (size, 0) if the mode was on.
     */
    public void refresh() {
        Debug.logD("[DownloadBoxProductFragment] refresh()");

        makeList();
        setAdapter();
        setSelectedMode(false);
        refreshAvailableMemorySize();
        setMenuItemDownloadMode();
    }

    /**
     * Only the exact string "ON" counts as enabled. A missing preference reads as "OFF".
     */
    private boolean loadDownloadModePref() {
        String status = SharedPreferenceHelper.loadString(mContext, "PREF_DOWNLOAD_MODE", "OFF");
        boolean isDownloadMode = status.equals("ON");
        Debug.logD("DownloadBoxProductFragment", "loadDownloadModePref() called" + isDownloadMode);
        return isDownloadMode;
    }

    /**
     * Writes the same "ON"/"OFF" encoding that loadDownloadModePref reads.
     */
    private void saveDownloadModePref(boolean isDownload) {
        String status = isDownload ? "ON" : "OFF";
        SharedPreferenceHelper.saveString(mContext, "PREF_DOWNLOAD_MODE", status);
    }

    private String getDeviceSerial() {
        String playerid = "";
        try {
            playerid = com.bratetix.sdk.media.util.Utils.getPlayerId(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerid;
    }

    /**
     * Repaints the stored menu item's icon from PREF_DOWNLOAD_MODE. Before the menu exists this is
     * a no-op, and onCreateOptionsMenu reads the preference itself.
     */
    private void setMenuItemDownloadMode() {

        Debug.logD(TAG, "setMenuItemDownloadMode() called");
        int icon = loadDownloadModePref() ? R.drawable.icon_download_on : R.drawable.icon_download_off;

        if (mMenuItemDownloadMode != null) {
            mMenuItemDownloadMode.setIcon(icon);
        }

    }
}
