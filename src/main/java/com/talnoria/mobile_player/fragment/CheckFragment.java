/*
 * Runs the app's startup check once the host activity exists. It binds the activity as its
 * listener, then sends a check request with the stored user id and routes the response by code.
 * Code 0 reports success, -3 shows a server maintenance dialog, -4 shows a client version dialog,
 * and any other code shows the server's message or a generic alert. Both dialog buttons open their
 * URL if present and then report the flow as closed. A network failure stacks a
 * NetworkErrorFragment whose retry pops that fragment and sends the request again.
 */
package com.talnoria.mobile_player.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.v2.model.Model2Check;
import com.talnoria.api.mobile.v2.request.Request2Check;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.Main2Activity;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

/**
 * CheckFragment
 * Check Flow 를 처리하는 Fragment
 */
public class CheckFragment extends Fragment implements NetworkErrorFragment.OnNetworkErrorHandleListener {

    /** 디버깅 태그 */
    private static final String TAG = "CheckFragment";

    /** Check Flow 완료 리스너 */
    public interface OnCheckResultListener {

        /**
         * Check Flow 가 종료될 때의 처리를 위함
         */
        void onResultClose();

        /**
         * Check Flow 가 성공했을 때의 응답 처리를 위함
         */
        void onResultSuccess(Model2Check model);
    }

    /** Check Flow Listener */
    private OnCheckResultListener mOnCheckResultListener;

    /**
     * The listener is bound before the request is sent, so a response can always reach the host
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if(activity != null) {
            // The cast throws unless the host activity implements OnCheckResultListener.
            setOnCheckResultListener((OnCheckResultListener)activity);
        }

        request2Check();
    }

    public void setOnCheckResultListener(OnCheckResultListener listener) {
        mOnCheckResultListener = listener;
    }

    /** NetworkErrorFragmentListener - 클릭한 Action 에 따라 처리 */
    @Override
    public void onNetworkErrorHandle(int action) {
        try {
            Debug.logD(TAG, "onNetworkErrorHandle() - result = " + action);
            // ACTION_RETRY and ACTION_EXIT are inherited from the implemented NetworkErrorFragment
            // listener interface; other actions are ignored.
            switch(action) {
                case ACTION_RETRY: // 재요청
                    // Pops the NetworkErrorFragment that onNetworkError put on the back stack
                    // before retrying. Without this, a second failure would stack another error
                    // screen on top of the first.
                    getParentFragmentManager().popBackStackImmediate();
                    request2Check();
                    break;
                case ACTION_EXIT: // 앱 완전 종료
                    getActivity().finish();
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check Flow 의 네트워크 실패 처리를 위한 함수로 NetworkErrorFragment 를 생성하고 리스너를 설정하는 역할
     */
    private void onNetworkError() {
        Fragment networkErrorFragment = new NetworkErrorFragment();
        ((NetworkErrorFragment) networkErrorFragment).setOnNetworkErrorHandleListener(this);
        // Adding it to the back stack is what lets the retry path remove it with a pop.
        getParentFragmentManager().beginTransaction().add(R.id.flContent, networkErrorFragment).addToBackStack(null).commit();
    }

    /**
     * 서버에 실제 http 요청을 처리하는 함수
     */
    private void request2Check() {
        // The cast requires the host to be a Main2Activity. That activity also serves as the
        // context for the preference read and for the alerts below.
        final Main2Activity activity = (Main2Activity)getActivity();
        // A missing saved user id is sent as an empty string.
        String loadedUserId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "");
        new Request2Check<>(activity, loadedUserId, Model2Check.class, true, new RequestListener<Model2Check>() {
            @Override
            public void onResponse(Model2Check model) {
                try {
                    if(model.code == 0) { // success
                        // Check Flow 에 성공했기 때문에 리스너 호출
                        if(mOnCheckResultListener != null) {
                            mOnCheckResultListener.onResultSuccess(model);
                        }
                    } else if(model.code == -3) { // server check
                        checkServerCheck(model);
                    } else if(model.code == -4) { // client version check
                        checkClientVersion(model);
                    } else if(model.result.message_title != null && model.result.message_title.length() > 0 && model.result.message != null && model.result.message.length() > 0) {
                        AlertDialogHelper.simpleAlertShow(activity, model.result.message_title, model.result.message);
                    } else {
                        AlertDialogHelper.simpleAlertShow(activity, model.code, null);
                    }
                } catch(Exception e) {
                    // Any exception while reading the response, such as a missing result object,
                    // falls back to the generic server response error alert.
                    AlertDialogHelper.simpleAlertShow(activity, activity.getString(R.string.server_response_error_title), activity.getString(R.string.server_response_error_msg));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Debug.logD(TAG, "request2Check.onError()");
                onNetworkError();
            }

            @Override
            public void onCanceled() {

            }
        }).request(false);
    }

    /**
     * 서버 상태가 점검중일 때 해당 알림창 처리를 위함
     */
    private void checkServerCheck(final Model2Check model) {
        // The dialog appears only when the check flag is set; when it is false, neither listener
        // method is called.
        if(model.result.data.server_check.check) { // check server status
            AlertDialogHelper.getSimpleAlertDialog(getActivity(),
                    model.result.data.server_check.title,
                    model.result.data.server_check.msg,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String url = model.result.data.server_check.url;
                        if (url != null) {
                            // A null URL skips the browser, but the flow is still closed below.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        // If starting the view intent throws, for example because no app can open
                        // the URL, a no-browser popup is shown instead.
                        AlertDialogHelper.openNoBrowserPopUp(getActivity());
                    }
                    requestFinish();
                }
            }).show();
        }
    }

    /**
     * 클라이언트 버전 정보가 있을 때 해당 알림창 처리를 위함
     */
    private void checkClientVersion(final Model2Check model) {
        // Same pattern as the server check, except that the dialog depends on client_version being
        // present rather than on a flag.
        if(model.result.data.client_version != null) {
            AlertDialogHelper.getSimpleAlertDialog(getActivity(),
                    model.result.data.client_version.title,
                    model.result.data.client_version.msg,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String storeUrl = model.result.data.client_version.store_url;
                        if (storeUrl != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialogHelper.openNoBrowserPopUp(getActivity());
                    }
                    requestFinish();
                }
            }).show();
        }
    }

    /** Check Flow 처리 종료에 대한 작업을 위함 */
    private void requestFinish() {
        // Nothing is reported when no listener was bound, which happens when the fragment had no
        // activity at onActivityCreated.
        if(mOnCheckResultListener != null) {
            mOnCheckResultListener.onResultClose();
        }
    }
}
