/*
 * Supplies three shared comparators for ordering Model2Course.Data rows: newest use_created_time
 * first, then course name, then teacher name. The int constants name those three sort choices.
 * Each comparator treats a null element as equal to anything.
 */
package com.talnoria.mobile_player.product_course;

import com.talnoria.api.mobile.v2.model.Model2Course;

import java.util.Comparator;

public class CourseSortingMgr
{
    static public final int SORTING_TYPE_RECENT_ADDED = 0;
    static public final int SORTING_TYPE_COURSE_NAME  = 1;
    static public final int SORTING_TYPE_TEACHER_NAME = 2;

    static public final Comparator<Model2Course.Data> mCourseComparatorWithRecentAdded = new Comparator<Model2Course.Data>()
    {
        @Override
        public int compare(Model2Course.Data arg1, Model2Course.Data arg2)
        {
            if(arg1 == null || arg2 == null){
                return 0;
            }

            long recentAdded1 = arg1.use_created_time;
            long recentAdded2 = arg2.use_created_time;

            // Subtracting the first time from the second sorts in descending order. With times 100
            // and 200, cmp is 100 and the method returns 1, so the item with 200 comes first.
            long cmp = recentAdded2 - recentAdded1;
            if(cmp > 0){
                return 1;
            } else if(cmp == 0){
                return 0;
            } else {
                return -1;
            }
        }
    };

    static public final Comparator<Model2Course.Data> mCourseComparatorWithCourseName = new Comparator<Model2Course.Data>()
    {
        @Override
        public int compare(Model2Course.Data arg1, Model2Course.Data arg2)
        {
            if(arg1 == null || arg2 == null){
                return 0;
            }

            String courseName1 = arg1.course_name;
            String courseName2 = arg2.course_name;

            // Natural String order, which is case-sensitive by UTF-16 code unit; a null
            // course_name on either side throws NullPointerException.
            return courseName1.compareTo(courseName2);
        }
    };

    static public final Comparator<Model2Course.Data> mCourseComparatorWithTeacherName = new Comparator<Model2Course.Data>()
    {
        @Override
        public int compare(Model2Course.Data arg1, Model2Course.Data arg2)
        {
            if(arg1 == null || arg2 == null){
                return 0;
            }

            String teacherName1 = arg1.teacher_name;
            String teacherName2 = arg2.teacher_name;

            // Same ordering and null behavior as the course-name comparator, applied to
            // teacher_name.
            return teacherName1.compareTo(teacherName2);
        }
    };

}
