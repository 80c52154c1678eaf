/*
 * Lets the user write a new Q&A post or edit an existing one, then sends it to the backend.
 * onCreateView reads a QNAWriteInfo from the arguments, fills the fields and button label
 * according to its update flag, and wires the complete button through setViews. On confirmation
 * the click handler calls request2QNAUpdate when the info carries a document number and
 * request2QNAWrite otherwise. Both build an auth hash from the stored user id, token and current
 * epoch seconds, finish the hosting activity with RESULT_OK on response code 0, and otherwise show
 * the server's message or a network error dialog whose listener resends the request.
 */
package com.talnoria.mobile_player.lecture.qna;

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
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.v2.model.Model2QNAUpdate;
import com.talnoria.api.mobile.v2.model.Model2QNAWrite;
import com.talnoria.api.mobile.v2.request.Request2QNAUpdate;
import com.talnoria.api.mobile.v2.request.Request2QNAWrite;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

/**
 * Q&amp;A 글쓰기 Fragment
 */
public class QNAWriteFragment extends Fragment {

    private static final String TAG = "QNAWriteFragment";

    /**
     * onCreateView reads this key back with getParcelable and then reads the info's update field
     * straight away, so the arguments are expected to carry a QNAWriteInfo here.
     */
    public static final String EXTRA_QNA_WRITE_INFO = "EXTRA_QNA_WRITE_INFO";// Bundle에서 QNAWriteInfo 객체를 가리키는 키값

    public static final int REQUEST_CODE_QNA_WRITE = 100;// 문의글쓰기 버튼을 클릭한 경우

    private Context mContext;

    /**
     * Unpacked from the arguments in onCreateView; its update flag picks the screen mode, and its
     * documentSrl later picks between sending an update and sending a new post.
     */
    private QNAWriteInfo mQNAWriteInfo;

    private EditText mEditTextTitle;// 글쓰기 제목 입력창
    private EditText mEditTextContent;// 글쓰기 내용 입력창

    private Button mButtonComplete;// 완료 버튼

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.logD(TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.fragment_qna_write, container, false);
        // The hosting activity is kept as the context because setViews' listeners cast it to
        // Activity for the dialog helper.
        mContext = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mQNAWriteInfo = bundle.getParcelable(EXTRA_QNA_WRITE_INFO);
        }

        mEditTextTitle = (EditText)rootView.findViewById(R.id.edittext_question);
        mEditTextContent = (EditText)rootView.findViewById(R.id.edittext_content);

        mButtonComplete = (Button)rootView.findViewById(R.id.button_complete);

        // When the user advances from the title field, focus moves down to the content field.
        mEditTextTitle.setNextFocusDownId(R.id.edittext_content);

        // This only registers the click handler, which reads the field contents at click time, so
        // filling the fields afterwards is fine.
        setViews();

        // An update value of exactly 1 means editing, and the existing title and content are
        // prefilled; any other value is treated as a new post with empty fields.
        if (mQNAWriteInfo.update == 1) {// 업데이트를 하는 경우
            getActivity().setTitle(getString(R.string.fragment_title_lecture_qna_update));
            mEditTextTitle.setText(mQNAWriteInfo.title);
            mEditTextContent.setText(mQNAWriteInfo.content);
            mButtonComplete.setText(getString(R.string.qna_update_complete));
        }
        else {// 글쓰기를 하는 경우
            getActivity().setTitle(getString(R.string.fragment_title_lecture_qna_write));
            mEditTextTitle.setText("");
            mEditTextContent.setText("");
            mButtonComplete.setText(getString(R.string.qna_write_complete));
        }

        // Opting in makes onCreateOptionsMenu run for this fragment, which is where the menu gets
        // cleared.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Debug.logD(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        Debug.logD(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onStop() {
        Debug.logD(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Debug.logD(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already added to the menu, so no action items show while this screen
        // is up.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //
    // private methods
    //
    /**
     * 완료 버튼 클릭 이벤트 설정
     */
    private void setViews() {
        mButtonComplete.setOnClickListener(view -> {
            // Both checks count characters, so an empty title or empty content shows the error
            // dialog and stops before any confirmation; a field holding only spaces still passes.
            if ((mEditTextTitle.getText().length() <= 0) || (mEditTextContent.length() <= 0)) {
                AlertDialogHelper.simpleAlertShow((Activity)mContext
                    , mContext.getString(R.string.qna_write_dialog_error_title)
                    , mContext.getString(R.string.qna_write_dialog_error_msg)
                    );
                return;
            }

            String confirmTitle;
            String confirmMsg;

            // The confirmation wording follows the same update flag that set the screen title, so
            // edit and write screens ask differently.
            if (mQNAWriteInfo.update == 1) {
                confirmTitle = mContext.getString(R.string.qna_update_dialog_confirm_title);
                confirmMsg = mContext.getString(R.string.qna_update_dialog_confirm_msg);
            }
            else {
                confirmTitle = mContext.getString(R.string.qna_write_dialog_confirm_title);
                confirmMsg = mContext.getString(R.string.qna_write_dialog_confirm_msg);
            }

            AlertDialogHelper.simpleAlertShow((Activity)mContext
                , confirmTitle
                , confirmMsg
                , (alertDialog, which) -> {
                    // The values are collected inside the confirm callback, so the request carries
                    // the text as it stands when the user confirms.
                    String bizCode = mQNAWriteInfo.bizCode;
                    String teacherId = mQNAWriteInfo.teacherId;
                    String documentSrl = mQNAWriteInfo.documentSrl;
                    String title = mEditTextTitle.getText().toString();
                    String content = mEditTextContent.getText().toString();
                    String status = mQNAWriteInfo.status;
                    int update = mQNAWriteInfo.update;

                    // The request type is chosen by documentSrl, not by the update flag; update is
                    // only forwarded so that a network retry can repeat the call with identical
                    // arguments.
                    if ((documentSrl != null) && (documentSrl.length() > 0)) {// document_srl값이 있는 경우 업데이트 진행
                        request2QNAUpdate(getActivity(), bizCode, teacherId, documentSrl, title, content, status, update);
                    }
                    else {// document_srl값이 없는 경우 글쓰기 진행
                        request2QNAWrite(getActivity(), bizCode, teacherId, title, content, status, update);
                    }
                }
                , true);
        });
    }

    /**
     * 완료 버튼 클릭 후 백엔드 서버로 글쓰기 요청
     */
    private static void request2QNAWrite(final Activity activity, final String bizCode, final String teacherId, final String title, final String content, final String status, final int update) {
        // Being static, this method and its listener reach the screen only through the passed
        // activity; missing preferences default to empty strings, and the hash is still computed
        // from them.
        String token = SharedPreferenceHelper.loadString(activity, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "");

        long currentTimeMillis = System.currentTimeMillis();
        // Dividing milliseconds by 1000 gives whole Unix seconds, e.g. 1234567890123 ms becomes
        // 1234567890; this same value feeds the hash and is sent as the timestamp string, so the
        // two must stay in step.
        long currentTimeUTC = currentTimeMillis/1000L;
        String hash = HashHelper.generateHash(userId, currentTimeUTC, token);// 인증값

        new Request2QNAWrite<Model2QNAWrite>(
            activity
            , Model2QNAWrite.class// 요청 결과를 바인딩 할려는 클래스 타입
            , true
            , new RequestListener<Model2QNAWrite>() {

            @Override
            public void onResponse(Model2QNAWrite responseInfo) {
                try {
                    // Code 0 means success: the activity is marked RESULT_OK and closed, so a
                    // caller that started it for a result receives RESULT_OK.
                    if (responseInfo.code == 0) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                    else {
                        // The server's own title and message are shown only when both are
                        // non-empty; otherwise the helper is given the numeric code. If the result
                        // object is absent, this line throws and the catch shows the generic
                        // server error.
                        if ((responseInfo.result.message_title != null) && (responseInfo.result.message_title.length() > 0) && (responseInfo.result.message != null) && (responseInfo.result.message.length() > 0)) {
                            AlertDialogHelper.simpleAlertShow(activity, responseInfo.result.message_title, responseInfo.result.message);
                        }
                        else {
                            AlertDialogHelper.simpleAlertShow(activity, responseInfo.code, null);
                        }
                    }
                }
                catch (Exception exception) {
                    // Any exception raised while reading the response ends here, and the screen
                    // stays open so the user can try again.
                    AlertDialogHelper.simpleAlertShow(activity, activity.getString(R.string.server_response_error_title), activity.getString(R.string.server_response_error_msg));
                    exception.printStackTrace();

                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // The dialog's click listener calls this method again with the same arguments,
                // which reloads the preferences and recomputes the timestamp and hash rather than
                // reusing the old ones.
                AlertDialogHelper.simpleAlertShow(activity, activity.getString(R.string.dialog_network_error_title), activity.getString(R.string.dialog_network_error_msg)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request2QNAWrite(activity, bizCode, teacherId, title, content, status, update);
                            }
                        }
                        , true);
            }

            @Override
            public void onCanceled() {

            }
        }
            , bizCode
            , teacherId
            , title
            , content
            , status
            , userId
            , String.valueOf(currentTimeUTC)
            , hash
        ).request(false);
    }

    /**
     * 완료 버튼 클릭 후 백엔드 서버로 업데이트 요청
     */
    private static void request2QNAUpdate(final Activity activity, final String bizCode, final String teacherId, final String documentSrl, final String title, final String content, final String status, final int update) {
        // Follows request2QNAWrite step for step, but also sends documentSrl to name the post
        // being edited; success, error and retry handling are the same.
        String token = SharedPreferenceHelper.loadString(activity, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "");

        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeUTC = currentTimeMillis/1000L;
        String hash = HashHelper.generateHash(userId, currentTimeUTC, token);// 인증값

        new Request2QNAUpdate<Model2QNAUpdate>(
            activity
            , Model2QNAUpdate.class// 요청 결과를 바인딩 할려는 클래스 타입
            , true
            , new RequestListener<Model2QNAUpdate>() {

            @Override
            public void onResponse(Model2QNAUpdate responseInfo) {
                try {
                    // As with a new post, code 0 closes the activity with RESULT_OK, and any other
                    // code falls to the message dialog below.
                    if (responseInfo.code == 0) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                    else {
                        if ((responseInfo.result.message_title != null) && (responseInfo.result.message_title.length() > 0) && (responseInfo.result.message != null) && (responseInfo.result.message.length() > 0)) {
                            AlertDialogHelper.simpleAlertShow(activity, responseInfo.result.message_title, responseInfo.result.message);
                        }
                        else {
                            AlertDialogHelper.simpleAlertShow(activity, responseInfo.code, null);
                        }
                    }
                }
                catch (Exception exception) {
                    AlertDialogHelper.simpleAlertShow(activity, activity.getString(R.string.server_response_error_title), activity.getString(R.string.server_response_error_msg));
                    exception.printStackTrace();

                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                AlertDialogHelper.simpleAlertShow(activity, activity.getString(R.string.dialog_network_error_title), activity.getString(R.string.dialog_network_error_msg)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry repeats the update with the same document number and
                                // text, and a fresh timestamp and hash.
                                request2QNAUpdate(activity, bizCode, teacherId, documentSrl, title, content, status, update);
                            }
                        }
                        , true);
            }

            @Override
            public void onCanceled() {

            }
        }
            , bizCode
            , teacherId
            , documentSrl
            , title
            , content
            , status
            , userId
            , String.valueOf(currentTimeUTC)
            , hash
        ).request(false);
    }
}
