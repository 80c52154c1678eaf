/*
 * Shows the signed-in user's notices as a list. onCreate sets up the toolbar, fills the header
 * from stored preferences, then sends one list request carrying the stored user id, a timestamp in
 * seconds and a hash built from those with the stored token. The response callback switches
 * between an empty-state layout and the list layout. When notices arrive, it binds them through
 * the inner adapter, whose rows open NotiActivity with that notice's fields. Nothing is cached, so
 * each creation of the activity requests the list again.
 */
package com.talnoria.mobile_player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.v2.model.Model2NotiList;
import com.talnoria.api.mobile.v2.request.Request2NotiList;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;

public class NotiListActivity extends AppCompatActivity {

    private static final String TAG = "NotiListActivity";

    private ImageView imageview_icon;
    private TextView textview_product_name;

    private NotiListAdapter notiListAdapter;
    /**
     * Looked up only when a non-empty list arrives, so it stays null until then and after an empty
     * or failed response.
     */
    private ListView lvNotiList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestNotiList runs after setContentView because its callback looks up layout_no_noti,
        // layout_noti_list and lvNotiList in this content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_list);
        initToolbar();
        initViews();
        requestNotiList();
    }

    @Override
    public void finish() {
        // Pairs with the zero transition set during initToolbar, so the screen neither animates in
        // nor out.
        super.finish();

        //. changing activity animation to none, enter / exit
        overridePendingTransition(0,0);
    }

    private void initToolbar() {
        //. changing activity animation to none, enter / exit
        overridePendingTransition(0,0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar, which otherwise has no toolbar
        // to return; the null check below covers that case.
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        //. hide the attendance button
        View buttonAttendance = (View) toolbar.findViewById(R.id.imagebutton_toolbar_attend);
        buttonAttendance.setVisibility(View.GONE);

        //. hide the notification button
        View buttonNotification = (View) toolbar.findViewById(R.id.imagebutton_toolbar_noti);
        buttonNotification.setVisibility(View.GONE);

        //. additional customizing
        toolbar.setNavigationIcon(R.drawable.selector_back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after setSupportActionBar so the title appears in this toolbar.
        setTitle(getString(R.string.menu_item_noti_list));
    }

    private void initViews() {
        imageview_icon = (ImageView) findViewById(R.id.imageview_icon);
        textview_product_name = (TextView) findViewById(R.id.textview_product_name);
        imageview_icon.setBackgroundResource(R.drawable.myclass_ic_all);

        // A missing name loads as an empty string, so the guide text still formats, just without a
        // name.
        String userName = SharedPreferenceHelper.loadString(this, "PREF_USER_NAME", "");
        textview_product_name.setText( getString(R.string.noti_guide, userName));
    }

    private void requestNotiList() {
        // Missing token or user id load as empty strings and are still sent, so the request goes
        // out even before sign-in values exist.
        final String token = SharedPreferenceHelper.loadString(this, "PREF_TOKEN", "");
        final String userId = SharedPreferenceHelper.loadString(this, "PREF_USER_ID", "");
        // The timestamp is in whole seconds, for example 12,345,678 ms becomes 12,345; the same
        // value is hashed and also sent as text, so both must come from this one variable.
        long timestamp = System.currentTimeMillis() / 1000;
        String encodedStr = HashHelper.generateHash(userId, timestamp, token);

        new Request2NotiList<Model2NotiList>(this, Model2NotiList.class, true, new RequestListener<Model2NotiList>() {
            @Override
            public void onResponse(Model2NotiList response)
            {
                // A code of 0 marks success; any other code is handed to onResponseError with the
                // server's title and message.
                if (response.code != 0)
                {
                    onResponseError(response.code, response.result.message_title, response.result.message);
                }
                else
                {
                    // With null data neither layout's visibility is touched, so both keep what the
                    // layout file sets.
                    if ( response.result.data != null  )
                    {
                        Model2NotiList.Notice[] notices = response.result.data.list;

                        RelativeLayout layoutNoNoti = (RelativeLayout) findViewById(R.id.layout_no_noti);
                        RelativeLayout layoutNotiList = (RelativeLayout) findViewById(R.id.layout_noti_list);

                        // controlling NoNoti View
                        if ( notices == null || notices.length == 0 )
                        {
                            layoutNotiList.setVisibility(View.GONE);
                            layoutNoNoti.setVisibility(View.VISIBLE);
                        }
                        else {
                            layoutNotiList.setVisibility(View.VISIBLE);
                            layoutNoNoti.setVisibility(View.GONE);

                            lvNotiList = (ListView) findViewById(R.id.lvNotiList);

                            //. create an adapter from the notice array
                            NotiListAdapter adapter = new NotiListAdapter(notices);
                            // set the adapter to lvNotiList
                            lvNotiList.setAdapter(adapter);
                        }

                    }
                }

            }

            @Override
            public void onError(VolleyError error) {
                Debug.logD(TAG, "request2Lecture.onError()");
                // A network failure only shows an alert; the list and empty-state layouts keep
                // their current visibility.
                AlertDialogHelper.simpleAlertShow(NotiListActivity.this
                        , getString(R.string.network_error_title)
                        , getString(R.string.network_web_error_msg));
            }

            @Override
            public void onCanceled() {

            }
        }, "Y", "all", "", "",  userId, String.valueOf(timestamp), encodedStr)
                .request(false);
    }

    private void onResponseError(int code, String message_title, String message) {

        // error responses are currently not shown to the user
        if ( message_title != null && message_title.length() > 0
                && message != null && message.length() > 0 )
        {
        }
    }


    /**
     * Wraps the notice array directly, so a list position is the array index.
     */
    private class NotiListAdapter extends BaseAdapter {
        private Model2NotiList.Notice[] noticeList ;

        public NotiListAdapter(Model2NotiList.Notice[] mData) {
            noticeList = mData;
            // A null array becomes an empty one, so getCount returns 0 instead of throwing.
            if ( noticeList == null) noticeList = new Model2NotiList.Notice[0];
        }

        @Override
        public int getCount() { return noticeList.length; }

        @Override
        public Model2NotiList.Notice getItem(int position) { return noticeList[position]; }

        /**
         * The id is just the position, which stays meaningful only while this adapter's array is
         * unchanged.
         */
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            final Model2NotiList.Notice noti = getItem(position);
            // The date is formatted once and reused both for the row text and for the extra passed
            // on click.
            final String parsedCreateTime = Utils.getDate(noti.created_time);
            ViewHolder holder;

            convertView = getLayoutInflater().inflate(R.layout.noti_list_item, null);
            holder = new ViewHolder(convertView);

            holder.tvNotiTitle.setText(noti.notice_title);
            holder.tvNotiDate.setText(parsedCreateTime);

            // The extra keys match the ones NotiPopupActivity reads for title, HTML body, link and
            // link title; the date is sent already formatted, not as the raw created_time.
            holder.layoutNotiItem.setOnClickListener(view -> {
                Intent intent = new Intent(NotiListActivity.this, NotiActivity.class);
                intent.putExtra("noti_title", noti.notice_title);
                intent.putExtra("created_time", parsedCreateTime);
                intent.putExtra("html_noti_content", noti.html_notice_content);
                intent.putExtra("url_path", noti.url_path);
                intent.putExtra("url_title", noti.url_title);
                startActivity(intent);
            });

            return convertView;
        }


        /**
         * Holds the three child views found once in the freshly inflated row.
         */
        class ViewHolder {
            public RelativeLayout layoutNotiItem ;
            public TextView tvNotiTitle;
            public TextView tvNotiDate;

            public ViewHolder(View v) {
                layoutNotiItem = (RelativeLayout) v.findViewById(R.id.layout_noti_item);
                tvNotiTitle = (TextView) v.findViewById(R.id.tvNotiTitle);
                tvNotiDate = (TextView) v.findViewById(R.id.tvNotiDate);
            }
        }
    }
}
