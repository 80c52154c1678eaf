/*
 * Stand-in for the app's servers (see StubServer): the in-memory state, seeded from data.json and
 * changed by the requests (attendance, Q&A, download mode, e-book views, media tokens, sessions).
 */
package stubs.server;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

@SuppressWarnings("unchecked")
final class State {
    static final ZoneId ZONE = ZoneId.of("Asia/Seoul");

    final Map<String, Object> seed;
    Clock clock;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> teachers = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> products = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> courses = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> lectures = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> videos = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> ebooks = new LinkedHashMap<>();
    final List<Map<String, Object>> ownership = new ArrayList<>();
    /** "user|lectureId" to progress row. */
    final Map<String, Map<String, Object>> progress = new LinkedHashMap<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    /** document_srl (as number) to post; each post holds a "comments" list. */
    final TreeMap<Long, Map<String, Object>> qna = new TreeMap<>();
    /** "user|yyyy-MM-dd". */
    final TreeSet<String> attendance = new TreeSet<>();
    /** token to media token row. */
    final Map<String, Map<String, Object>> mediaTokens = new LinkedHashMap<>();
    /** "user|lectureId" to view count. */
    final Map<String, Integer> ebookViews = new LinkedHashMap<>();
    /** web session id to user id. */
    final Map<String, String> sessions = new LinkedHashMap<>();
    long nextCommentSrl = 9500;

    State(Map<String, Object> seed, Clock clock) {
        this.seed = seed;
        this.clock = clock;
        for (Map<String, Object> u : list(seed, "users")) {
            Map<String, Object> copy = new LinkedHashMap<>(u);
            copy.put("download_mode", new LinkedHashMap<>((Map<String, Object>) u.get("download_mode")));
            users.put(str(u, "id"), copy);
        }
        for (Map<String, Object> t : list(seed, "teachers")) teachers.put(num(t, "teacher_id"), t);
        for (Map<String, Object> p : list(seed, "products")) products.put(num(p, "product_id"), p);
        for (Map<String, Object> c : list(seed, "courses")) courses.put(num(c, "course_id"), c);
        for (Map<String, Object> l : list(seed, "lectures")) lectures.put(num(l, "lecture_id"), l);
        for (Map<String, Object> v : list(seed, "videos")) videos.put(num(v, "video_id"), v);
        for (Map<String, Object> e : list(seed, "ebooks")) ebooks.put(str(e, "file_name"), e);
        ownership.addAll(list(seed, "ownership"));
        for (Map<String, Object> p : list(seed, "progress")) progress.put(str(p, "user_id") + "|" + num(p, "lecture_id"), p);
        notices.addAll(list(seed, "notices"));
        for (Map<String, Object> q : list(seed, "qna")) {
            Map<String, Object> post = new LinkedHashMap<>(q);
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) q.get("comments")) {
                Map<String, Object> cc = new LinkedHashMap<>(c);
                cc.put("comment_srl", String.valueOf(++nextCommentSrl));
                comments.add(cc);
            }
            post.put("comments", comments);
            post.putIfAbsent("last_update", str(q, "regdate"));
            qna.put(Long.parseLong(str(q, "document_srl")), post);
        }
        for (Map<String, Object> a : list(seed, "attendance")) attendance.add(str(a, "user_id") + "|" + str(a, "date"));
        for (Map<String, Object> t : list(map(seed, "media"), "tokens")) mediaTokens.put(str(t, "token"), new LinkedHashMap<>(t));
    }

    // ---- small typed readers over the parsed JSON ----
    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    static Map<String, Object> map(Map<String, Object> m, String k) {
        return (Map<String, Object>) m.get(k);
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : v.toString();
    }

    static long num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v == null || v.toString().isEmpty()) return 0;
        return Long.parseLong(v.toString());
    }

    static boolean bool(Map<String, Object> m, String k) {
        return Boolean.TRUE.equals(m.get(k));
    }

    // ---- time ----
    long nowMs() { return clock.millis(); }

    LocalDate today() { return LocalDate.now(clock.withZone(ZONE)); }

    String nowRegdate() {
        return LocalDateTime.now(clock.withZone(ZONE)).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    // ---- domain look-ups ----
    Map<String, Object> server() { return map(seed, "server"); }

    String teacherName(long teacherId) {
        Map<String, Object> t = teachers.get(teacherId);
        return t == null ? "" : str(t, "name");
    }

    /** The ownership row of user for a product, or null. */
    Map<String, Object> owned(String userId, long productId) {
        for (Map<String, Object> o : ownership)
            if (str(o, "user_id").equals(userId) && num(o, "product_id") == productId) return o;
        return null;
    }

    /**
     * The course use (contents_use_id row) of user for a course, with its ownership under "_own";
     * contentsUseId 0 or less matches any use of that course. Null when the user has none.
     */
    Map<String, Object> courseUse(String userId, long courseId, long contentsUseId) {
        for (Map<String, Object> o : ownership) {
            if (!str(o, "user_id").equals(userId)) continue;
            for (Map<String, Object> c : list(o, "courses")) {
                if (num(c, "course_id") == courseId && (contentsUseId <= 0 || num(c, "contents_use_id") == contentsUseId)) {
                    Map<String, Object> r = new LinkedHashMap<>(c);
                    r.put("_own", o);
                    return r;
                }
            }
        }
        return null;
    }

    /** Whether the product behind an ownership row is within its period now. */
    boolean inPeriod(Map<String, Object> own) {
        Map<String, Object> p = products.get(num(own, "product_id"));
        long now = nowMs();
        return p != null && num(p, "started_time") <= now && now < num(p, "end_time");
    }

    List<Map<String, Object>> lecturesOf(long courseId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> l : lectures.values()) if (num(l, "course_id") == courseId) r.add(l);
        r.sort((a, b) -> Long.compare(num(a, "lecture_order"), num(b, "lecture_order")));
        return r;
    }

    List<Long> videoIds(Map<String, Object> lecture) {
        List<Long> r = new ArrayList<>();
        for (Object o : (List<Object>) lecture.get("videos")) r.add(((Number) o).longValue());
        return r;
    }

    boolean isOpen(Map<String, Object> lecture) {
        return num(lecture, "lecture_open_time") <= nowMs();
    }

    String fileDomain() {
        for (Map<String, Object> b : list(seed, "biz_info")) if ("DEFAULT".equals(str(b, "biz_code"))) return str(b, "file_domain");
        return "https://file.lecture-portal.example/";
    }

    String memberNo(String userId) {
        Map<String, Object> u = users.get(userId);
        return u == null ? "" : str(u, "member_no");
    }
}
