/*
 * Shows an 11-page swipeable guide whose pages are built from three parallel resource arrays
 * (image, title, body) by an inner ViewPager adapter. The START_WITH_TOOLBAR extra picks the mode.
 * In toolbar mode the screen opens and closes without animation and has back navigation. Otherwise
 * it shows a close button that saves PREF_GUIDE_WAS_RUN and opens Main2Activity. onCreate sets
 * mShowToolbar, and finish later reads it to choose the exit animation.
 */
package com.talnoria.mobile_player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

public class GuideActivity extends
        AppCompatActivity implements
        View.OnClickListener{

    /**
     * Intent extra key; true selects toolbar mode, and a missing extra counts as false.
     */
    public final static String START_WITH_TOOLBAR = "WITH_TOOLBAR";

    /**
     * Used as the page count, so it must not exceed the length of the three resource arrays (11
     * each), or getItem indexes past their end.
     */
    private int mGuideTotalCount = 11;
    private ViewPager mViewPager;
    private boolean mShowToolbar = false;
    /**
     * Index i holds the image for page i + 1; this array and the two below stay parallel.
     */
    private final int rArrayGuideImage[] = {
            R.drawable.guide_img1,
            R.drawable.guide_img2,
            R.drawable.guide_img3,
            R.drawable.guide_img4,
            R.drawable.guide_img5,
            R.drawable.guide_img6,
            R.drawable.guide_img7,
            R.drawable.guide_img8,
            R.drawable.guide_img9,
            R.drawable.guide_img10,
            R.drawable.guide_img11
    };

    private final int rArrayGuideMsgTitle[] = {
            R.string.guide_msg_title_01,
            R.string.guide_msg_title_02,
            R.string.guide_msg_title_03,
            R.string.guide_msg_title_04,
            R.string.guide_msg_title_05,
            R.string.guide_msg_title_06,
            R.string.guide_msg_title_07,
            R.string.guide_msg_title_08,
            R.string.guide_msg_title_09,
            R.string.guide_msg_title_10,
            R.string.guide_msg_title_11
    };


    private final int rArrayGuideMsgBody[] = {
            R.string.guide_msg_body_01,
            R.string.guide_msg_body_02,
            R.string.guide_msg_body_03,
            R.string.guide_msg_body_04,
            R.string.guide_msg_body_05,
            R.string.guide_msg_body_06,
            R.string.guide_msg_body_07,
            R.string.guide_msg_body_08,
            R.string.guide_msg_body_09,
            R.string.guide_msg_body_10,
            R.string.guide_msg_body_11
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        Intent intent = getIntent();
        if (intent != null){
            boolean showToolbar = intent.getBooleanExtra(START_WITH_TOOLBAR, false);
            if (showToolbar) {
                // Zero animation resources turn off the entry transition, and finish does the same
                // for the exit in this mode.
                overridePendingTransition(0,0);
                showToolbar();
            } else {
                hideToolbar();
            }
        } else {
            hideToolbar();
        }
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side alive; pages further away are removed through destroyItem
        // and inflated again when they come back into range.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new PagerAdapter(getApplicationContext()));//PagerAdapter 설정
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Only this mode sets the close button's listener; toolbar mode hides the button instead.
     */
    private void hideToolbar() {
        mShowToolbar = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        Button buttonClose = (Button) findViewById(R.id.guide_button_close);
        buttonClose.setOnClickListener(this);
    }

    private void showToolbar() {
        mShowToolbar = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.selector_back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.help_title));
        Button buttonClose = (Button) findViewById(R.id.guide_button_close);
        buttonClose.setVisibility(View.GONE);

    }

    @Override
    public void finish() {
        super.finish();
        // Matches the entry: toolbar mode leaves without a transition, while close-button mode
        // keeps the default one.
        if (mShowToolbar) {
            overridePendingTransition(0,0);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close button has this listener. It records that the guide has run and opens the
        // main screen before the guide finishes.
        if (v.getId() == R.id.guide_button_close) {
            SharedPreferenceHelper.saveBoolean(GuideActivity.this, "PREF_GUIDE_WAS_RUN", true);
            startActivity(new Intent(GuideActivity.this, Main2Activity.class));
        }
        finish();
    }


    /**
     * 뷰페이저에서 각 페이지(서브 화면)을 구성함.
     *
     */
    private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater mInflater;

        public PagerAdapter(Context c) {
            super();
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return mGuideTotalCount;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            // The page view itself serves as the key object, which isViewFromObject checks by
            // identity.
            View v = getItem(position);
            pager.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            pager.removeView((View) view);
        }

        /**
         * Inflates a fresh page each time, with no root, and fills its image, title and body from
         * the arrays at position.
         */
        private View getItem(int position){
            //새로운 View 객체를 Layoutinflater를 이용해서 생성
            View t = mInflater.inflate(R.layout.guide_view, null);

            //만들어진 View안의 TextView 설정
            //guide_image(ImageView)
            ImageView i = (ImageView) t.findViewById(R.id.guide_image);
            i.setImageResource(rArrayGuideImage[position]);
            //guide_msg_title(TextView)
            TextView tvt = (TextView) t.findViewById(R.id.guide_msg_title);
            tvt.setText(rArrayGuideMsgTitle[position]);
            //guide_msg_body(TextView)
            TextView tvb = (TextView) t.findViewById(R.id.guide_msg_body);
            tvb.setText(rArrayGuideMsgBody[position]);
            //guide_page_num(TextView)
            TextView tvp = (TextView) t.findViewById(R.id.guide_page_num);
            // A zero-based position is shown one-based, so position 0 reads "1/11".
            tvp.setText((position+1) + "/" + mGuideTotalCount);

            return t;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }
}
