package com.talnoria.mobile_player.download;

import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.product_course.CourseItem;
import com.talnoria.mobile_player.utility.PlayHelper;

/**
 * Lectures of the server stand-in's seed (stubs/server/data.json: student1 owns product 1001, whose
 * course 3001 has lectures 7001-7002 with videos 8001-8002), built as the lecture list builds
 * them (RecyclerLectureAdapter.createLectureItem).
 */
public final class Lectures {
    private Lectures() {
    }

    public static CourseItem course(String userId) {
        return new CourseItem(userId, "DEFAULT", 1001, 3001, 5001, "2027 수능 프리패스", "수학 I 개념 완성", "박선생",
                "", "", "탈노리아", "FP", 4001, "FP", 1764547200000L, 1830297600000L, 1764633600000L, 501);
    }

    public static LectureItem lecture(String userId, int lectureId, int videoId, int order) {
        String mediaContentKey = PlayHelper.makeMediaContentKey("vck" + videoId, 5001, lectureId);
        return new LectureItem(course(userId), lectureId, PlayHelper.makeLectureFullName("표" + order, order + "강"),
                mediaContentKey, videoId, 1530, order);
    }
}
