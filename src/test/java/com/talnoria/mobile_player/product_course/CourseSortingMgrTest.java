package com.talnoria.mobile_player.product_course;

import static org.junit.Assert.assertEquals;

import com.talnoria.api.mobile.v2.model.Model2Course;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseSortingMgrTest {
    private static Model2Course.Data course(String name, String teacher, long created) {
        Model2Course.Data d = new Model2Course().new Data();
        d.course_name = name;
        d.teacher_name = teacher;
        d.use_created_time = created;
        return d;
    }

    @Test
    public void sortsNewestFirstThenByNames() {
        Model2Course.Data a = course("B course", "Kim", 2000);
        Model2Course.Data b = course("A course", "Lee", 5000);
        List<Model2Course.Data> list = new ArrayList<>(Arrays.asList(a, b));

        list.sort(CourseSortingMgr.mCourseComparatorWithRecentAdded);
        assertEquals(Arrays.asList(b, a), list);
        list.sort(CourseSortingMgr.mCourseComparatorWithTeacherName);
        assertEquals(Arrays.asList(a, b), list);
        list.sort(CourseSortingMgr.mCourseComparatorWithCourseName);
        assertEquals(Arrays.asList(b, a), list);
    }
}
