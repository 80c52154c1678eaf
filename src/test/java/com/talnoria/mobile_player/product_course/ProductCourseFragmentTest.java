package com.talnoria.mobile_player.product_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.LectureActivity;
import com.talnoria.mobile_player.activity.Main2Activity;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** My classroom (tab 0 of the main screen) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductCourseFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void logIn() {
        server = StubServers.logIn("student1");
        SharedPreferenceHelper.saveString(context, "PREF_USER_NAME", "student1");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<String> courseNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.textview_course_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheUsersCoursesSortsThemAndOpensOne() throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.layoutNavi1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProductCourseFragment fragment = (ProductCourseFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        CustomSpinner products = fragment.requireView().findViewById(R.id.spinner_product);
        ListView list = fragment.requireView().findViewById(R.id.listview_course);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // "all" and the user's two products; newest first by default
        assertEquals(3, products.getAdapter().getCount());
        assertEquals(3, ((SpinnerProductInfo) products.getAdapter().getItem(0)).courseTotalNum);
        assertEquals("국어 독해 기초", courseNames(list).get(0));

        CustomSpinner sorting = fragment.requireView().findViewById(R.id.spinner_sorting);
        sorting.setSelection(CourseSortingMgr.SORTING_TYPE_COURSE_NAME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("국어 독해 기초", "수학 I 개념 완성", "수학 워크북"), courseNames(list));
        assertEquals(CourseSortingMgr.SORTING_TYPE_COURSE_NAME,
                SharedPreferenceHelper.loadInt(context, "PREF_MY_CLASS_SORTING_TYPE", 0));

        products.setSelection(2);   // the e-book product: one course
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("수학 워크북"), courseNames(list));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LectureActivity.class.getName(), started.getComponent().getClassName());
        CourseItem course = started.getParcelableExtra("EXTRA_COURSE_ITEM");
        assertEquals(3003, course.courseId);
        assertEquals(5003, course.contentsUseId);
    }

    @Test
    public void favouritesOnlyShowsTheStarredCourse() throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.layoutNavi1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProductCourseFragment fragment = (ProductCourseFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        ListView list = fragment.requireView().findViewById(R.id.listview_course);
        waitFor(() -> list.getAdapter().getCount() == 3);

        list.getAdapter().getView(1, null, list).findViewById(R.id.linearlayout_favorites).performClick();
        ((android.widget.ToggleButton) fragment.requireView().findViewById(R.id.togglebutton_show_favorites)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("수학 워크북", courseNames(list).get(0));
    }
}
