package com.talnoria.mobile_player.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.MobileAPIUtils;
import com.talnoria.api.mobile.v2.model.Model2DownloadSetMode;
import com.talnoria.api.mobile.v2.request.Request2DownloadModeSetInfo;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Constants;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.PlayCheckerHelper;
import com.talnoria.mobile_player.databinding.FragmentSettingsBinding;
import com.talnoria.mobile_player.download.DownloadService;
import com.talnoria.mobile_player.utility.ActivityUtil;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.PlayerUtils;
import com.veldaza.player.bratetix.PlaySettings;

import java.io.File;
import java.util.Locale;

/**
 * 설정 화면: 3G/LTE 알림, 다운로드 모드(서버), 재생 옵션(PREF_SETTING_*), 저장 위치, 캐시, 버전, 기기 일련번호.
 */
public class SettingsFragment extends Fragment {
    private static final String TAG = "SettingsFragment";

    private static final String PRIVACY_URL = "https://pr.learning.example/support/privacy";

    private static final float PLAYING_RATE_MIN = 0.5f;
    private static final float PLAYING_RATE_MAX = 2.0f;
    private static final float PLAYING_RATE_STEP = 0.1f;
    private static final int SEEKING_RANGE_MIN = 5;
    private static final int SEEKING_RANGE_MAX = 60;
    private static final int SEEKING_RANGE_STEP = 5;

    private FragmentSettingsBinding mBinding;
    private Context mContext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.logD(TAG, "onCreateView()");
        mContext = requireActivity();
        mBinding = FragmentSettingsBinding.inflate(inflater, container, false);

        mBinding.switchcompat3glte.setChecked(SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_3G_LTE_POPUP_NOTI", true));
        mBinding.switchcompat3glte.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferenceHelper.saveBoolean(mContext, "PREF_SETTING_3G_LTE_POPUP_NOTI", isChecked));

        setDownloadModeSwitch();

        mBinding.switchcompatUseBackgroundPlay.setChecked(SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_BACKGROUND_PLAY", PlaySettings.USE_BACKGROUND_PLAY));
        mBinding.switchcompatUseBackgroundPlay.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferenceHelper.saveBoolean(mContext, "PREF_SETTING_USE_BACKGROUND_PLAY", isChecked));

        mBinding.switchcompatUseHwCodec.setChecked(PlayerUtils.loadHWCodecPref(mContext));
        mBinding.switchcompatUseHwCodec.setOnCheckedChangeListener((buttonView, isChecked) ->
                PlayerUtils.saveHWCodecPref(mContext, isChecked));

        mBinding.switchcompatUseSeekToExact.setChecked(SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_SEEK_TO_EXACT", Constants.DEFAULT_PREF_SETTING_USE_SEEK_TO_EXACT));
        mBinding.switchcompatUseSeekToExact.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferenceHelper.saveBoolean(mContext, "PREF_SETTING_USE_SEEK_TO_EXACT", isChecked));

        mBinding.switchcompatUseSystemBarHiding.setChecked(SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_SYSTEM_BAR_HIDING", PlaySettings.USE_SYSTEM_BAR_HIDING));
        mBinding.switchcompatUseSystemBarHiding.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferenceHelper.saveBoolean(mContext, "PREF_SETTING_USE_SYSTEM_BAR_HIDING", isChecked));

        mBinding.buttonMinusPlayingRate.setOnClickListener(v -> changePlayingRate(-PLAYING_RATE_STEP));
        mBinding.buttonPlusPlayingRate.setOnClickListener(v -> changePlayingRate(PLAYING_RATE_STEP));
        mBinding.buttonMinusSeekingRange.setOnClickListener(v -> changeSeekingRange(-SEEKING_RANGE_STEP));
        mBinding.buttonPlusSeekingRange.setOnClickListener(v -> changeSeekingRange(SEEKING_RANGE_STEP));
        showPlayingRate();
        showSeekingRange();

        mBinding.linearlayoutInternalMemory.setOnClickListener(v -> setUseExternalMemory(false));
        mBinding.linearlayoutExternalMemory.setOnClickListener(v -> setUseExternalMemory(true));
        showStorage();

        mBinding.buttonDeleteCache.setOnClickListener(v -> {
            deleteFiles(mContext.getCacheDir());
            showCacheSize();
        });
        showCacheSize();

        mBinding.textviewCurrentVersion.setText(MobileAPIUtils.getVersionName(mContext));
        mBinding.textviewDeviceSerial.setText(PlayCheckerHelper.getDeviceSerial(mContext));

        mBinding.linearlayoutPrivacy.setOnClickListener(v -> {
            try {
                ActivityUtil.openBrowser(requireActivity(), PRIVACY_URL);
            } catch (ActivityNotFoundException e) {
                AlertDialogHelper.openNoBrowserPopUp(requireActivity());
            }
        });

        return mBinding.getRoot();
    }

    // MARK: download mode

    private final CompoundButton.OnCheckedChangeListener downloadModeCheckedChangeListener = (buttonView, isChecked) -> {
        // The switch shows the saved mode again until the server answers.
        setDownloadModeSwitch();
        request2DownloadModeSetInfo(isChecked);
    };

    private void setDownloadModeSwitch() {
        mBinding.switchcompatdownloadMode.setOnCheckedChangeListener(null);
        mBinding.switchcompatdownloadMode.setChecked("ON".equals(SharedPreferenceHelper.loadString(mContext, "PREF_DOWNLOAD_MODE", "OFF")));
        mBinding.switchcompatdownloadMode.setOnCheckedChangeListener(downloadModeCheckedChangeListener);
    }

    private void request2DownloadModeSetInfo(final boolean isChecked) {
        String token = SharedPreferenceHelper.loadString(mContext, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashHelper.generateHash(userId, timestamp, token);

        if (token.isEmpty()) {
            AlertDialogHelper.simpleAlertShow(requireActivity(), getString(R.string.setting_download_mode_auth_error_title), getString(R.string.setting_download_mode_auth_error_msg));
            return;
        }

        final String deviceSerial = PlayCheckerHelper.getDeviceSerial(mContext);
        String serviceFlag = isChecked ? "Y" : "N";

        new Request2DownloadModeSetInfo<>(mContext, Model2DownloadSetMode.class, true, new RequestListener<Model2DownloadSetMode>() {
            @Override
            public void onResponse(Model2DownloadSetMode response) {
                if (!isAdded()) return;
                Activity activity = requireActivity();
                try {
                    if (response.code == 0) {
                        String status = response.result.data.status;
                        String resultCode = response.result.data.resultCode;
                        if ("SUCCESS".equals(status)) {
                            String currentPlayerId = "";
                            String currentStatus = "OFF";
                            if ("10200".equals(resultCode)) {
                                currentPlayerId = response.result.data.result.player_id;
                                currentStatus = "ON";
                                AlertDialogHelper.simpleAlertShow(activity, "", getString(R.string.download_mode_activie));
                            } else if ("10205".equals(resultCode)) {
                                AlertDialogHelper.simpleAlertShow(activity, "", getString(R.string.download_mode_deactivie));
                            }
                            SharedPreferenceHelper.saveString(activity, "PREF_DOWNLOAD_MODE", currentStatus);
                            SharedPreferenceHelper.saveString(activity, "PREF_DOWNLOAD_MODE_SERVER", currentStatus);
                            SharedPreferenceHelper.saveString(activity, "PREF_DOWNLOAD_MODE_PLAYER_ID", currentPlayerId);
                        } else {
                            // 10403: another player holds the mode; this one keeps it only when the id is its own.
                            if ("10403".equals(resultCode) && response.result.data.result != null
                                    && deviceSerial.equals(response.result.data.result.player_id)) {
                                SharedPreferenceHelper.saveString(activity, "PREF_DOWNLOAD_MODE", "ON");
                                SharedPreferenceHelper.saveString(activity, "PREF_DOWNLOAD_MODE_SERVER", "ON");
                                SharedPreferenceHelper.saveString(activity, "PREF_DOWNLOAD_MODE_PLAYER_ID", deviceSerial);
                            }
                            AlertDialogHelper.simpleAlertShow(activity, "", getString(R.string.download_mode_fail));
                        }
                    } else if (response.code == -2) {
                        SharedPreferenceHelper.saveString(activity, "PREF_USER_ID", "");
                        SharedPreferenceHelper.saveString(activity, "PREF_TOKEN", "");
                        SharedPreferenceHelper.saveString(activity, "PREF_USER_NAME", "");
                        AlertDialogHelper.simpleAlertShow(activity, getString(R.string.download_mode_auth_title), getString(R.string.download_mode_auth_msg));
                    } else if (response.result.message_title != null && response.result.message_title.length() > 0
                            && response.result.message != null && response.result.message.length() > 0) {
                        AlertDialogHelper.simpleAlertShow(activity, response.result.message_title, response.result.message);
                    } else {
                        AlertDialogHelper.simpleAlertShow(activity, response.code, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialogHelper.simpleAlertShow(activity, getString(R.string.server_response_error_title), getString(R.string.server_response_error_msg));
                }
                setDownloadModeSwitch();
            }

            @Override
            public void onError(VolleyError error) {
                Debug.logE(TAG, "request2DownloadModeSetInfo.onError " + error);
                if (!isAdded()) return;
                AlertDialogHelper.simpleAlertShow(requireActivity(), "", getString(R.string.download_mode_network));
            }

            @Override
            public void onCanceled() {
            }
        }, deviceSerial, serviceFlag, userId, String.valueOf(timestamp), sign).request(false);
    }

    // MARK: playing rate, seeking range

    private void changePlayingRate(float delta) {
        float rate = SharedPreferenceHelper.loadFloat(mContext, "PREF_SETTING_DEFAULT_PLAYING_RATE", PlaySettings.DEFAULT_PLAYING_RATE);
        // Rounded to one decimal so repeated steps do not drift (1.0 + 0.1 + 0.1 = 1.2).
        rate = Math.round((rate + delta) * 10f) / 10f;
        rate = Math.max(PLAYING_RATE_MIN, Math.min(PLAYING_RATE_MAX, rate));
        SharedPreferenceHelper.saveFloat(mContext, "PREF_SETTING_DEFAULT_PLAYING_RATE", rate);
        showPlayingRate();
    }

    private void showPlayingRate() {
        float rate = SharedPreferenceHelper.loadFloat(mContext, "PREF_SETTING_DEFAULT_PLAYING_RATE", PlaySettings.DEFAULT_PLAYING_RATE);
        mBinding.textviewDefaultPlayingRate.setText(String.format(Locale.US, "%.1fx", rate));
        mBinding.buttonMinusPlayingRate.setEnabled(rate > PLAYING_RATE_MIN);
        mBinding.buttonPlusPlayingRate.setEnabled(rate < PLAYING_RATE_MAX);
    }

    private void changeSeekingRange(int delta) {
        int range = SharedPreferenceHelper.loadInt(mContext, "PREF_SETTING_DEFAULT_SEEKING_RANGE", PlaySettings.DEFAULT_SEEKING_RANGE);
        range = Math.max(SEEKING_RANGE_MIN, Math.min(SEEKING_RANGE_MAX, range + delta));
        SharedPreferenceHelper.saveInt(mContext, "PREF_SETTING_DEFAULT_SEEKING_RANGE", range);
        showSeekingRange();
    }

    private void showSeekingRange() {
        int range = SharedPreferenceHelper.loadInt(mContext, "PREF_SETTING_DEFAULT_SEEKING_RANGE", PlaySettings.DEFAULT_SEEKING_RANGE);
        mBinding.textviewDefaultSeekingRange.setText(range + "s");
        mBinding.buttonMinusSeekingRange.setEnabled(range > SEEKING_RANGE_MIN);
        mBinding.buttonPlusSeekingRange.setEnabled(range < SEEKING_RANGE_MAX);
    }

    // MARK: storage, cache

    private void setUseExternalMemory(boolean useExternalMemory) {
        if (DownloadService.isDownloading()) {
            Utils.toast(mContext, getString(R.string.downloading_file));
            return;
        }
        SharedPreferenceHelper.saveBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", useExternalMemory);
        showStorage();
    }

    private void showStorage() {
        boolean useExternalMemory = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);
        mBinding.imageviewInternalMemoryChecked.setVisibility(useExternalMemory ? View.INVISIBLE : View.VISIBLE);
        mBinding.imageviewExternalMemoryChecked.setVisibility(useExternalMemory ? View.VISIBLE : View.INVISIBLE);
        mBinding.textviewInternalMemoryFreeSize.setText(Utils.getMemorySizeStringForSettings(mContext, false));
        String external = Utils.getMemorySizeStringForSettings(mContext, true);
        mBinding.textviewExternalMemoryFreeSize.setText(external);
        mBinding.linearlayoutExternalMemory.setEnabled(!external.isEmpty());
    }

    private void showCacheSize() {
        mBinding.textviewCacheSize.setText(Utils.getMovieSizeString(mContext, sizeOf(mContext.getCacheDir())));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void deleteFiles(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteFiles(child);
            child.delete();
        }
    }
}
