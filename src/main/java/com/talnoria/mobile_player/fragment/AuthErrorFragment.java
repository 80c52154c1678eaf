/*
 * Shows an authentication error in the shared error layout, with the auth error title, message and
 * a login button. The button starts AuthWebActivity through the host activity's
 * startActivityForResult with request code 1. The result therefore goes to the host activity
 * rather than to this fragment. The other lifecycle overrides only log before calling up to the
 * superclass.
 */
package com.talnoria.mobile_player.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.AuthWebActivity;

public class AuthErrorFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "AuthErrorFragment";

    private Button mButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error, container, false);

        ((TextView)view.findViewById(R.id.error_title_text)).setText(R.string.fragment_title_auth_error);
        ((TextView)view.findViewById(R.id.error_msg_text)).setText(R.string.auth_error_msg);

        mButton = (Button) view.findViewById(R.id.error_button);
        mButton.setText(R.string.activity_auth_login);
        mButton.setOnClickListener(this);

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
    public void onClick(View view) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, AuthWebActivity.class);
        // getActivity returns null once the fragment is detached, so this call expects the
        // fragment to be attached when the button is clicked.
        activity.startActivityForResult(intent, 1);

    }
}
