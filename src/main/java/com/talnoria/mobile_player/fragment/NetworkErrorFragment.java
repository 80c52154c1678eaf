package com.talnoria.mobile_player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.Main2Activity;
import com.veldaza.player.bratetix.util.NetworkUtils;

/**
 * NetworkErrorFragment
 * NetworkError 화면을 보여주는 Fragment
 */
public class NetworkErrorFragment extends Fragment implements View.OnClickListener{

    /** 디버깅 태그 */
    private static final String TAG = "NetworkErrorFragment";

    /** NetworkError Fragment View 에 대한 Arguments Key */
    public static final String ARGUMENT_KEY_ERROR_STRING = "error_string";

    /** 클릭한 버튼에 대해 처리를 위한 리스너 */
    public interface OnNetworkErrorHandleListener {
        /** 클릭 Action */
        int ACTION_NO = 0; // 아무 Action 도 없을 때 - 기본 값
        int ACTION_RETRY = 1; // 재요청
        int ACTION_CANCEL = 2; // 이전 화면으로 넘어가기
        int ACTION_EXIT = 3; // 종료

        void onNetworkErrorHandle(int result);
    }

    /** 클릭한 Action 에 대한 처리 리스너 */
    private OnNetworkErrorHandleListener mOnNetworkErrorHandleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.logV(TAG, "onCreateView()");

        View view = inflater.inflate(R.layout.fragment_network_error, container, false);

        Bundle args = getArguments();
        if(args != null) {
            // The argument holds a string resource id; 0 keeps the layout default text.
            int errorStringId = args.getInt(ARGUMENT_KEY_ERROR_STRING, 0);
            if(errorStringId != 0) {
                TextView errorText = ((TextView)view.findViewById(R.id.network_error_text));
                errorText.setText(errorStringId);
            }
        }

        Button retryButton = (Button) view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);

        Button downloadBoxButton = (Button) view.findViewById(R.id.download_box_button);
        downloadBoxButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Debug.logV(TAG, "onActivityCreated");

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {

        Debug.logV(TAG, "onResume");

        super.onResume();

    }

    @Override
    public void onStop() {

        Debug.logV(TAG, "onStop");

        super.onStop();

    }

    @Override
    public void onClick(View view) {
        Debug.logD(TAG, "onClick()");

        int id = view.getId();
        if(id == R.id.download_box_button) { // 다운로드 박스
            // The download box button bypasses the listener and restarts the main activity.
            Main2Activity.startMain(requireActivity(), true);
        } else if(id == R.id.retry_button) { // RETRY 요청
            // Retry only reaches the listener when the network is connected; otherwise the tap is
            // ignored.
            if(NetworkUtils.isConnectedToNetwork(getActivity())) {
                handleNetworkError(OnNetworkErrorHandleListener.ACTION_RETRY);
            }
        }
    }

    /** NetworkErrorFragment 에서 클릭한 Action에 대한 리스너 설정 */
    public void setOnNetworkErrorHandleListener(OnNetworkErrorHandleListener listener) {
        mOnNetworkErrorHandleListener = listener;
    }

    /** NetworkErrorFragment 에서 클릭한 Action 에 대한 리스너 호출 */
    private void handleNetworkError(int action) {
        if(mOnNetworkErrorHandleListener != null) {
            mOnNetworkErrorHandleListener.onNetworkErrorHandle(action);
        }
    }

    /** Back 버튼에 대한 처리를 위함 */
    public void handleBackPressed() {
        // Back 버튼 클릭 시 종료
        handleNetworkError(OnNetworkErrorHandleListener.ACTION_EXIT);
    }
}
