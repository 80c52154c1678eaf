/*
 * Shows one notice whose title, date, HTML body and button label come from intent extras, below a
 * toolbar with a back arrow. The button opens the intent's url_path in a browser, or shows a
 * no-browser popup if that fails.
 */
package com.talnoria.mobile_player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.AlertDialogHelper;

public class NotiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);

        initToolbar();
        initViews();
    }

    private void initToolbar() {
        // Turns off the entry transition animation.
        overridePendingTransition(0,0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The shared toolbar's attendance and notice buttons are hidden on this screen.
        View mAttendantButton = toolbar.findViewById(R.id.imagebutton_toolbar_attend);
        mAttendantButton.setVisibility(View.GONE);
        View mNotiButton = toolbar.findViewById(R.id.imagebutton_toolbar_noti);
        mNotiButton.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.selector_back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.noti_detail_title));
    }

    private void initViews() {
        Intent intent = getIntent();
        // All values come from string extras; a missing extra is null.
        String title = intent.getStringExtra("noti_title");
        String date = intent.getStringExtra("created_time");
        String content = intent.getStringExtra("html_noti_content");
        String url = intent.getStringExtra("url_title");

        ((TextView)findViewById(R.id.tvNotiTitle)).setText(title);
        ((TextView)findViewById(R.id.tvNotiDate)).setText(date);
        ((TextView)findViewById(R.id.tvNotiContent)).setText(Html.fromHtml(content));

        final Button btnShowDetails = findViewById(R.id.btnShowDetails);
        // When url_title is missing or empty, the button keeps its text from the layout.
        if (url != null && !url.isEmpty()) {
            btnShowDetails.setText(url);
        }

        btnShowDetails.setOnClickListener(btnShowDetailsClickListener);
    }

    private View.OnClickListener btnShowDetailsClickListener = view -> {
        try {
            String viewUrl = getIntent().getStringExtra("url_path");
            if(!viewUrl.startsWith("http://") && !viewUrl.startsWith("https://")) {
                viewUrl = "http://" + viewUrl;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl)));
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogHelper.openNoBrowserPopUp(NotiActivity.this);
        }
    };

}
