package com.talnoria.mobile_player.download.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.Lectures;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download box as the main screen shows it: tab 2 puts DownloadBoxProductFragment in
 * R.id.flContent, and a course row opens DownloadBoxLectureFragment with the course's extras.
 * A plain activity hosts them the same way. The media
 * SDK's licence is refused, so there is no player and no storage behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBoxTest {
    private Application app;
    private DBMgr db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = DBMgr.getInstance(app);
        SharedPreferenceHelper.saveString(app, "PREF_LAST_USER_ID", "student1");
    }

    private View show(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        content.setId(R.id.flContent);
        host.setContentView(content);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private LectureItem downloaded(String userId, int lectureId, int videoId, int order) {
        LectureItem lecture = Lectures.lecture(userId, lectureId, videoId, order);
        db.insertDownloadItem(lecture, 1, 0);
        db.updateDownloadItemForDownloadStatus(lecture.mediaContentKey, 2);
        return lecture;
    }

    @Test
    public void showsNothingDownloadedWhileTheDownloadIsOnlyQueued() {
        // where the refused licence leaves a download: its row queued (status 0)
        db.insertDownloadItem(Lectures.lecture("student1", 7001, 8001, 1), 1, 0);

        View view = show(new DownloadBoxProductFragment());

        assertEquals(View.VISIBLE, view.findViewById(R.id.relativelayout_none).getVisibility());
        assertEquals(app.getString(R.string.downloaded_product_total_count, "0"),
                ((TextView) view.findViewById(R.id.textview_total_count)).getText().toString());
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.recyclerview_list)).getChildCount());
    }

    @Test
    public void listsTheLastUsersCompletedDownloadsByProduct() {
        downloaded("student1", 7001, 8001, 1);
        downloaded("student1", 7002, 8002, 2);
        downloaded("student2", 7003, 8003, 3);

        View view = show(new DownloadBoxProductFragment());

        RecyclerView list = view.findViewById(R.id.recyclerview_list);
        assertEquals(1, list.getChildCount());
        assertEquals("2027 수능 프리패스", ((TextView) list.getChildAt(0).findViewById(R.id.textview_product_name)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.textview_count)).getText().toString());
    }

    @Test
    public void lectureListMarksTheLectureLastPlayed() {
        downloaded("student1", 7001, 8001, 1);
        downloaded("student1", 7002, 8002, 2);
        db.insertLastLecture(1001, 3001, 7002);

        View view = show(DownloadBoxLectureFragment.newInstance("수학 I 개념 완성", "DEFAULT", 1001, 3001));

        RecyclerView list = view.findViewById(R.id.recyclerview_list);
        assertEquals(2, list.getChildCount());
        assertEquals("표1. 1강", ((TextView) list.getChildAt(0).findViewById(R.id.textview_lecture_name)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.relativelayout_recent).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.relativelayout_recent).getVisibility());
        assertEquals(app.getString(R.string.downloaded_course_total_count, 2),
                ((TextView) view.findViewById(R.id.textview_total_count)).getText().toString());
    }
}
