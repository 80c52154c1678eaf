package com.talnoria.mobile_player.lecture.qna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.LectureActivity;
import com.talnoria.mobile_player.activity.QNADetailsActivity;
import com.talnoria.mobile_player.activity.QNAListActivity;
import com.talnoria.mobile_player.activity.QNAWriteActivity;
import com.talnoria.mobile_player.download.DownloadService;
import com.talnoria.mobile_player.product_course.CourseItem;
import com.talnoria.testing.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Q&amp;A of a course: list, write, details, update, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QNAListFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        StubServers.logIn("student1");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Fills the write screen started for a result, confirms, and hands its result back. */
    private static void write(Activity caller, String title, String content) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(QNAWriteActivity.class.getName(), started.intent.getComponent().getClassName());
        QNAWriteActivity writer = Robolectric.buildActivity(QNAWriteActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText titleView = writer.findViewById(R.id.edittext_question);
        titleView.setText(title);
        ((EditText) writer.findViewById(R.id.edittext_content)).setText(content);
        writer.findViewById(R.id.button_complete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(writer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void aQuestionWrittenShowsInTheListAndItsUpdateInTheDetails() throws Exception {
        // the lecture list's Q&A button opens the questions to the course's teacher
        CourseItem course = new CourseItem("student1", "DEFAULT", 1001, 3001, 5001, "2027 수능 프리패스", "수학 I 개념 완성",
                "김수학", "", "", "", "", 4001, "FP", 1764547200000L, 1830297600000L, 1764633600000L, 501, "VOD");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        LectureActivity lectures = Robolectric.buildActivity(LectureActivity.class,
                new Intent(context, LectureActivity.class).putExtra("EXTRA_COURSE_ITEM", course)).setup().get();
        lectures.findViewById(R.id.imagebutton_toolbar_qna).performClick();
        Intent intent = shadowOf(lectures).getNextStartedActivity();
        QNAListActivity list = Robolectric.buildActivity(QNAListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerview_qna_list);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.imagebutton_toolbar_qna).performClick();
        write(list, "극한 질문", "좌극한과 우극한이 다르면?");
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 3);
        RecyclerQNAListAdapter adapter = (RecyclerQNAListAdapter) recycler.getAdapter();
        assertEquals("극한 질문", adapter.getItem(0).title);

        adapter.qnaClicked(0);
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(QNADetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        QNADetailsActivity details = Robolectric.buildActivity(QNADetailsActivity.class, detailsIntent).setup().get();
        TextView question = details.findViewById(R.id.textview_question);
        waitFor(() -> question.getText().toString().equals("좌극한과 우극한이 다르면?"));

        details.findViewById(R.id.button_update).performClick();
        write(details, "극한 질문", "좌극한과 우극한이 다르면 극한이 없나요?");
        waitFor(() -> question.getText().toString().equals("좌극한과 우극한이 다르면 극한이 없나요?"));
    }
}
