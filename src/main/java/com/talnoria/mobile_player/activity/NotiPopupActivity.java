/*
 * Shows one notice as a popup built entirely from Intent extras: a title, an HTML body rendered
 * through Html.fromHtml, and a details button that opens the notice's link. Closing with the OK
 * button or with Back first stores the notice id through SharedPreferenceHelper.appendNoticeId so
 * the id is recorded as already shown. The details button leaves the popup open and records
 * nothing.
 */
package com.talnoria.mobile_player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

public class NotiPopupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_popup);

        init();
    }

    private void init() {
        Intent recIntent = getIntent();
        String notiTitle = recIntent.getStringExtra("noti_title");
        String htmlNotiContent = recIntent.getStringExtra("html_noti_content");
        String urlTitle = recIntent.getStringExtra("url_title");

        TextView tvNotiPopupTitle = (TextView)this.findViewById(R.id.tvNotiPopupTitle);
        tvNotiPopupTitle.setText(notiTitle);

        TextView tvNotiPopupContent = (TextView)this.findViewById(R.id.tvNotiPopupContent);
        tvNotiPopupContent.setText(Html.fromHtml(htmlNotiContent));

        Button btnNotiPopupOK = (Button) this.findViewById(R.id.btnNotiPopupOK);
        btnNotiPopupOK.setOnClickListener(btnNotiPopupOKClickListener);

        Button btnShowDetails = (Button) this.findViewById(R.id.btnShowDetails);
        // With a null or empty url_title, the button keeps the text given in the layout.
        if ( urlTitle != null && !urlTitle.isEmpty() )
            btnShowDetails.setText(urlTitle);
        btnShowDetails.setOnClickListener(btnShowDetailsClickListener);
    }

    /**
     * when back button pressed, this notice is marked so the popup
     * is not opened again, then the popup activity is finished
     */
    @Override
    public void onBackPressed() {
        noOpenPopupAgainForThisNotice();
        super.onBackPressed();
    }

    /**
     * Field initializers run during construction, before onCreate calls init, so both listeners
     * already exist when they are attached.
     */
    private View.OnClickListener btnNotiPopupOKClickListener = view -> {
        noOpenPopupAgainForThisNotice();
        finish();
    };

    void noOpenPopupAgainForThisNotice() {
        Intent recIntent = getIntent();
        // Reads the "noti_id" extra; if the starter sent none, null is passed on to appendNoticeId
        // as is.
        String notiId = recIntent.getStringExtra("noti_id");
        SharedPreferenceHelper.appendNoticeId(NotiPopupActivity.this, notiId);
    }

    private View.OnClickListener btnShowDetailsClickListener = view -> {
        // Any exception in this block, such as no app handling the view intent or a missing
        // url_path, ends in the no-browser popup rather than a crash.
        try {
            Intent recIntent = getIntent();
            String url_path = recIntent.getStringExtra("url_path");

            if ( !url_path.startsWith("http://") && !url_path.startsWith("https://") )
                url_path = "http://"+url_path;

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_path));
            startActivity(browserIntent);
        } catch ( Exception e ){
            e.printStackTrace();
            AlertDialogHelper.openNoBrowserPopUp(this);
        }
    };
}
