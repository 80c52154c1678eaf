package com.talnoria.mobile_player.lecture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.LectureActivity;
import com.talnoria.mobile_player.download.DownloadService;
import com.talnoria.mobile_player.product_course.CourseItem;
import com.talnoria.testing.StubServers;

import com.talnoria.testing.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course opened from my classroom: the lecture list with each lecture's progress. */
@RunWith(RobolectricTestRunner.class)
public class LectureFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String playTimeOf(RecyclerView list, String lectureName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.textview_lecture);
            if (name != null && name.getText().toString().contains(lectureName)) {
                return ((TextView) row.findViewById(R.id.textview_play_time)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void showsEachLecturesProgress() throws Exception {
        StubServers.logIn("student1");
        CourseItem course = new CourseItem("student1", "DEFAULT", 1001, 3001, 5001, "2027 수능 프리패스", "수학 I 개념 완성",
                "김수학", "", "", "", "", 4001, "FP", 1764547200000L, 1830297600000L, 1764633600000L, 501, "VOD");
        // bindService delivers the real download service's binder, as Android would
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, DownloadService.class), service.onBind(new Intent()));
        Intent intent = new Intent(context, LectureActivity.class).putExtra("EXTRA_COURSE_ITEM", course);
        LectureActivity activity = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);

        long end = System.currentTimeMillis() + 15000;
        while (playTimeOf(list, "2강 명제") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            Thread.sleep(10);
        }
        String done = playTimeOf(list, "1강 집합");
        String partly = playTimeOf(list, "2강 명제");
        assertTrue(done, done.contains("학습 완료"));
        assertTrue(partly, partly.contains("40%"));

        // playing a lecture ends where the refused SDK licence leaves the app: no player
        rowOf(list, "1강 집합").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE); // play on mobile data
        String noPlayer = activity.getString(R.string.popup_impossible_to_play);
        end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((AppRunner.dialogTexts() == null || !AppRunner.dialogTexts().contains(noPlayer)) && System.currentTimeMillis() < end);
        assertTrue(String.valueOf(AppRunner.dialogTexts()), AppRunner.dialogTexts().contains(noPlayer));
    }

    private static View rowOf(RecyclerView list, String lectureName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textview_lecture);
            if (name != null && name.getText().toString().contains(lectureName)) {
                return list.getChildAt(i).findViewById(R.id.linearlayout_item);
            }
        }
        return null;
    }
}
