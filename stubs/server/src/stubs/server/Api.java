/*
 * Stand-in for the app's JSON servers (see StubServer): every endpoint that the Request2* classes,
 * MAPIService and GongService call, answered from State in the envelope the models read:
 * {code, meta{api_name, api_version, response_time}, result{message_title, message, data}}.
 * code 0 = OK, -1 = refused (with title and message), -2 = auth error, -3 = server check,
 * -4 = client version.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

import static stubs.server.State.list;
import static stubs.server.State.num;
import static stubs.server.State.str;

@SuppressWarnings("unchecked")
final class Api {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final StubServer server;

    Api(StubServer server) { this.server = server; }

    private State st() { return server.state(); }

    // ------------------------------------------------------------------ envelope

    private Resp ok(String api, Object data) { return env(0, "", "", data, api); }

    private Resp fail(String api, int code, String title, String msg) { return env(code, title, msg, null, api); }

    private Resp env(int code, String title, String msg, Object data, String api) {
        Map<String, Object> result = Json.obj("message_title", title, "message", msg);
        if (data != null) result.put("data", data);
        return Resp.json(Json.obj("code", code,
                "meta", Json.obj("api_name", api, "api_version", "v2", "response_time", st().nowMs() / 1000),
                "result", result));
    }

    private Resp authError(String api) {
        return fail(api, -2, "인증 오류", "로그인 정보가 올바르지 않습니다. 다시 로그인해 주세요.");
    }

    // ------------------------------------------------------------------ signed headers

    /** The st-request-hash accepted here: Base64(AES/ECB/PKCS5(ts + "|" + userId, key = token bytes)). */
    static String makeHash(String userId, long ts, String token) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal((ts + "|" + userId).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("token must be 16, 24 or 32 bytes", e);
        }
    }

    /**
     * The user of a signed call (st-user-id, st-timestamp, st-request-hash), or null when the user is
     * unknown or the hash does not open with that user's token to "ts|userId". The hash is tried as AES
     * in ECB (what the app's StringCodec.aesEncrypt(value, key, null) makes), and in CBC with a zero IV
     * or with the key as IV (PKCS5 padding); stub.hash.check=false skips it.
     */
    private String signedUser(Req r) {
        String userId = r.header("st-user-id");
        String ts = r.header("st-timestamp");
        String hash = r.header("st-request-hash");
        if (userId == null || userId.isEmpty() || ts == null || hash == null) return null;
        Map<String, Object> u = st().users.get(userId);
        if (u == null || Boolean.TRUE.equals(u.get("left"))) return null;
        if (!Boolean.parseBoolean(System.getProperty("stub.hash.check", "true"))) return userId;
        byte[] key = str(u, "token").getBytes(StandardCharsets.UTF_8);
        byte[] enc;
        try {
            enc = Base64.getMimeDecoder().decode(hash);
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] want = (ts + "|" + userId).getBytes(StandardCharsets.UTF_8);
        byte[] zero = new byte[16];
        byte[] keyIv = Arrays.copyOf(key, 16);
        for (int mode = 0; mode < 3; mode++) {
            try {
                Cipher c = Cipher.getInstance(mode == 0 ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
                SecretKeySpec k = new SecretKeySpec(key, "AES");
                if (mode == 0) c.init(Cipher.DECRYPT_MODE, k);
                else c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(mode == 1 ? zero : keyIv));
                if (Arrays.equals(c.doFinal(enc), want)) return userId;
            } catch (Exception ignored) {
                // not this mode, or not this key
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ routing

    Resp route(Req r) {
        String[] s = r.seg;
        switch (r.host) {
            case "mapi.lecture-portal.example":
                if (s.length < 3 || !s[0].equals("api") || !s[1].equals("v2")) return Resp.notFound(r);
                return lecturePortal(r, Arrays.copyOfRange(s, 2, s.length));
            case "mapi.service.example":
                if (s.length < 3 || !s[0].equals("api") || !s[1].equals("v2")) return Resp.notFound(r);
                return service(r, Arrays.copyOfRange(s, 2, s.length));
            case "mobile-api.example":
                if (r.method.equals("POST") && r.path.matches("/api/v2/qa/get_content/?")) return qnaDetails(r, "qa/get_content");
                return Resp.notFound(r);
            case "classroom-api.example":
                if (r.method.equals("GET") && r.path.matches("/api/banner/banner_info/get_classroom_table/?"))
                    return Resp.rawJson(st().seed.get("classroom_table"));
                return Resp.notFound(r);
            case "media.lecture-portal.example":
                if (s.length == 2 && s[0].equals("media_info")) return mediaInfo(r, s[1]);
                return Resp.notFound(r);
            default:
                return Resp.notFound(r);
        }
    }

    private Resp lecturePortal(Req r, String[] s) {
        String p = String.join("/", s);
        boolean post = r.method.equals("POST");
        if (post && p.equals("auth/login")) return login(r);
        if (post && p.equals("auth/check")) return check(r);
        if (post && p.equals("attend")) return attend(r);
        if (post && p.equals("board")) return board();
        if (post && s[0].equals("course") && s.length == 3 && s[1].equals("get_course")) return courses(r, s[2]);
        if (r.method.equals("GET") && p.equals("download_mode/get_info")) return downloadModeGet(r);
        if (r.method.equals("GET") && s[0].equals("download_mode") && s.length >= 2 && s[1].equals("set_info"))
            return downloadModeSet(r, s.length > 2 ? s[2] : "", s.length > 3 ? s[3] : "");
        if (post && s[0].equals("lecture") && s.length == 4 && s[1].equals("get_lecture_with_progress")) return lectureWithProgress(r, s[2], s[3]);
        if (post && s[0].equals("lecture") && s.length == 3 && s[1].equals("get_lecture")) return lecture(r, s[2]);
        if (post && s[0].equals("media_token") && s.length == 15 && s[1].equals("create_player_url_v2"))
            return playerUrl(r, "media_token/create_player_url_v2", s[2], s[3], s[4], s[7]);
        if (post && s[0].equals("media_token") && s.length == 8 && s[1].equals("create_player_url"))
            return playerUrl(r, "media_token/create_player_url", s[2], s[3], s[4], s[7]);
        if (post && s[0].equals("media_token") && s.length == 6 && s[1].equals("ebook_view_logging")) return ebookLog(r, s);
        return Resp.notFound(r);
    }

    private Resp service(Req r, String[] s) {
        String p = String.join("/", s);
        if (!r.method.equals("POST")) return Resp.notFound(r);
        switch (p) {
            case "player_notice/get_player_notice_lists": return notices(r);
            case "product": return products(r);
            case "qa/get_content": return qnaDetails(r, "qa/get_content");
            case "qa/get_content_list": return qnaList(r);
            case "qa/ins_content": return qnaWrite(r);
            case "qa/update_content": return qnaUpdate(r);
            default:
        }
        if (s[0].equals("media_token") && s.length >= 4 && s.length <= 6 && s[1].equals("get_player_url_by_course_lecture"))
            return playerUrlByCourseLecture(r, s);
        return Resp.notFound(r);
    }

    // ------------------------------------------------------------------ auth/login, auth/check

    private Resp login(Req r) {
        String api = "auth/login";
        String id = r.p("id");
        Map<String, Object> u = st().users.get(id);
        if (id.isEmpty() || r.p("passwd").isEmpty())
            return fail(api, -1, "로그인 실패", "아이디와 비밀번호를 입력해 주세요.");
        if (u == null || Boolean.TRUE.equals(u.get("left")) || !str(u, "password").equals(r.p("passwd")))
            return fail(api, -1, "로그인 실패", "아이디 또는 비밀번호가 일치하지 않습니다.");
        Map<String, Object> mode = (Map<String, Object>) u.get("download_mode");
        return ok(api, Json.obj("name", str(u, "name"), "token", str(u, "token"),
                "download_mode_info", Json.obj("player_id", str(mode, "player_id"), "status", str(mode, "status"))));
    }

    private Resp check(Req r) {
        String api = "auth/check";
        Map<String, Object> sv = st().server();
        Map<String, Object> always = State.map(sv, "always_notice");
        Map<String, Object> version = State.map(sv, "version_notice");
        Map<String, Object> data = Json.obj(
                "enable_popup", State.bool(sv, "enable_popup"),
                "biz_info", st().seed.get("biz_info"),
                "notice", Json.obj(
                        "always", Json.obj("show", State.bool(always, "show"), "title", str(always, "title"), "msg", str(always, "msg")),
                        "version", Json.obj("version", num(version, "version"), "title", str(version, "title"), "msg", str(version, "msg"))),
                "server_check", Json.obj("check", State.bool(sv, "maintenance"), "title", str(sv, "maintenance_title"),
                        "msg", str(sv, "maintenance_msg"), "url", str(sv, "maintenance_url")),
                "client_version", Json.obj("title", str(sv, "client_version_title"), "msg", str(sv, "client_version_msg"),
                        "store_url", str(sv, "store_url")),
                "saleinfo_type", st().seed.get("saleinfo_type"));
        if (State.bool(sv, "maintenance"))
            return env(-3, str(sv, "maintenance_title"), str(sv, "maintenance_msg"), data, api);
        // client_version header: "versionName (versionCode)"
        Matcher m = Pattern.compile("\\((-?\\d+)\\)\\s*$").matcher(r.header("client_version") == null ? "" : r.header("client_version"));
        long code = m.find() ? Long.parseLong(m.group(1)) : 0;
        if (code < num(sv, "min_version_code"))
            return env(-4, str(sv, "client_version_title"), str(sv, "client_version_msg"), data, api);
        return ok(api, data);
    }

    // ------------------------------------------------------------------ attendance, board

    private Resp attend(Req r) {
        String api = "attend";
        String user = signedUser(r);
        if (user == null) return authError(api);
        if (!r.p("id").isEmpty() && !r.p("id").equals(user)) return authError(api);
        LocalDate today = st().today();
        String key = user + "|" + today;
        boolean first = st().attendance.add(key);
        List<Integer> days = new ArrayList<>();
        String month = today.toString().substring(0, 7);
        for (String a : st().attendance)
            if (a.startsWith(user + "|" + month)) days.add(Integer.parseInt(a.substring(a.length() - 2)));
        if (!first)
            return ok(api, Json.obj("status", "FAIL", "result", days, "resultCode", "10409",
                    "resultMsg", "오늘은 이미 출석체크를 하셨습니다. 내일 다시 참여해 주세요."));
        return ok(api, Json.obj("status", "SUCCESS", "result", days, "resultCode", "10200",
                "resultMsg", "출석체크 완료! 이번 달 " + days.size() + "일째 출석입니다."));
    }

    private Resp board() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : list(st().seed, "boards")) {
            String site = str(b, "site_code");
            out.add(Json.obj("board_no", num(b, "board_no"), "site_code", site, "site_name", str(b, "site_name"),
                    "noti_url", "https://pr.learning.example/support/notice?site=" + site,
                    "qna_url", "https://pr.learning.example/support/qna?site=" + site,
                    "timetable_url", "https://portal.example/mobile/classroom_timetable",
                    "cs", str(b, "cs")));
        }
        return ok("board", out);
    }

    // ------------------------------------------------------------------ products and courses

    private Resp products(Req r) {
        String api = "product";
        String user = signedUser(r);
        if (user == null) return authError(api);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : st().ownership) {
            if (!str(o, "user_id").equals(user)) continue;
            Map<String, Object> p = st().products.get(num(o, "product_id"));
            if (p == null) continue;
            Map<String, Object> d = new LinkedHashMap<>(p);
            d.put("contents_own_id", num(o, "contents_own_id"));
            d.put("acnt_record_id", num(o, "acnt_record_id"));
            d.put("user_id", user);
            d.put("own_status", st().inPeriod(o) ? "USE" : "END");
            d.put("own_cnt", list(o, "courses").size());
            d.put("sale_status", "SALE");
            d.put("display_yn", "Y");
            d.put("online_yn", "Y");
            d.put("use_contents_yn", "Y");
            out.add(d);
        }
        return ok(api, out);
    }

    /** course/get_course/{id}: the user's courses in product {id} ("0" or "all" for every product). */
    private Resp courses(Req r, String id) {
        String api = "course/get_course";
        String user = signedUser(r);
        if (user == null) return authError(api);
        long productId = id.equals("all") || id.equals("null") ? 0 : parseLong(id);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : st().ownership) {
            if (!str(o, "user_id").equals(user) || (productId > 0 && num(o, "product_id") != productId)) continue;
            Map<String, Object> p = st().products.get(num(o, "product_id"));
            for (Map<String, Object> use : list(o, "courses")) {
                Map<String, Object> c = st().courses.get(num(use, "course_id"));
                if (p == null || c == null) continue;
                out.add(courseData(user, o, p, c, use));
            }
        }
        return ok(api, out);
    }

    private Map<String, Object> courseData(String user, Map<String, Object> o, Map<String, Object> p, Map<String, Object> c, Map<String, Object> use) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("product_id", num(p, "product_id"));
        d.put("acnt_record_id", num(o, "acnt_record_id"));
        d.put("user_id", user);
        d.put("biz_code", str(p, "biz_code"));
        d.put("saleinfo_id", num(p, "saleinfo_id"));
        d.put("saleinfo_type", str(p, "saleinfo_type"));
        d.put("sale_name", str(p, "sale_name"));
        d.put("own_status", st().inPeriod(o) ? "USE" : "END");
        d.put("own_type", str(o, "own_type"));
        d.put("course_id", num(c, "course_id"));
        d.put("started_time", num(p, "started_time"));
        d.put("end_time", num(p, "end_time"));
        d.put("product_name", str(p, "sale_name"));
        d.put("product_type", str(p, "product_type"));
        d.put("main_filename", str(p, "main_filename"));
        d.put("course_subject_type", str(c, "course_subject_type"));
        d.put("teacher_id", num(c, "teacher_id"));
        d.put("teacher_name", st().teacherName(num(c, "teacher_id")));
        d.put("use_created_time", num(use, "use_created_time"));
        d.put("contents_use_id", num(use, "contents_use_id"));
        d.put("contents_own_id", num(o, "contents_own_id"));
        d.put("course_thumb_filename", str(c, "course_thumb_filename"));
        d.put("course_week", str(c, "course_week"));
        d.put("course_type", str(c, "course_type"));
        d.put("course_name", str(c, "course_name"));
        d.put("course_status", "OPEN");
        d.put("popularity_rating_cnt", num(c, "popularity_rating_cnt"));
        d.put("created_time", num(c, "created_time"));
        d.put("book_download_filename", str(c, "book_download_filename"));
        d.put("display_yn", "Y");
        d.put("bookmark_yn", "N");
        return d;
    }

    // ------------------------------------------------------------------ lectures

    /** lecture/get_lecture_with_progress/{courseId}/{contentsUseId}. */
    private Resp lectureWithProgress(Req r, String courseId, String contentsUseId) {
        String api = "lecture/get_lecture_with_progress";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> c = st().courses.get(parseLong(courseId));
        Map<String, Object> use = c == null ? null : st().courseUse(user, parseLong(courseId), parseLong(contentsUseId));
        if (use == null) return fail(api, -1, "수강 정보 없음", "수강 중인 강좌가 아닙니다.");
        if (!st().inPeriod((Map<String, Object>) use.get("_own"))) return fail(api, -1, "수강 기간 종료", "수강 기간이 지난 강좌입니다.");
        List<Object> lectures = new ArrayList<>();
        for (Map<String, Object> l : st().lecturesOf(num(c, "course_id"))) lectures.add(lectureData(user, l));
        Map<String, Object> d = courseHead(c);
        d.put("lectureList", lectures);
        d.put("book_download_filename", str(c, "book_download_filename"));
        return ok(api, d);
    }

    /** lecture/get_lecture/{lectureId}: the lecture in its course (the user must hold the course). */
    private Resp lecture(Req r, String lectureId) {
        String api = "lecture/get_lecture";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> l = st().lectures.get(parseLong(lectureId));
        if (l == null || st().courseUse(user, num(l, "course_id"), 0) == null) return fail(api, -1, "수강 정보 없음", "수강 중인 강의가 아닙니다.");
        Map<String, Object> d = courseHead(st().courses.get(num(l, "course_id")));
        d.put("lectureList", List.of(lectureData(user, l)));
        return ok(api, d);
    }

    private Map<String, Object> courseHead(Map<String, Object> c) {
        return Json.obj("course_id", num(c, "course_id"), "teacher_id", num(c, "teacher_id"), "course_status", "OPEN",
                "course_subject_type", str(c, "course_subject_type"), "course_thumb_filename", str(c, "course_thumb_filename"),
                "course_type", str(c, "course_type"), "course_week", str(c, "course_week"), "course_name", str(c, "course_name"),
                "created_time", num(c, "created_time"), "updated_time", num(c, "created_time"), "created_admin_id", "admin");
    }

    private Map<String, Object> lectureData(String user, Map<String, Object> l) {
        long lectureId = num(l, "lecture_id");
        Map<String, Object> prog = st().progress.get(user + "|" + lectureId);
        List<Object> videoList = new ArrayList<>();
        List<Long> ids = st().videoIds(l);
        for (long vid : ids) {
            Map<String, Object> v = st().videos.get(vid);
            if (v == null) continue;
            videoList.add(Json.obj("video_id", vid, "video_name", str(v, "video_name"), "video_contents_type", "VOD",
                    "video_contents_key", str(v, "video_contents_key"), "video_status", "USE",
                    "running_time_minute", num(v, "running_time_minute"), "running_time_second", num(v, "running_time_second"),
                    "created_admin_id", "admin", "created_time", num(l, "updated_time"), "updated_admin_id", "admin", "updated_time", num(l, "updated_time")));
        }
        Map<String, Object> ebook = st().ebooks.get(str(l, "ebook"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lecture_id", lectureId);
        d.put("course_id", num(l, "course_id"));
        d.put("lecture_order", num(l, "lecture_order"));
        d.put("lecture_type", ebook != null ? "EBOOK" : "VOD");
        d.put("lecture_table", str(l, "lecture_table"));
        d.put("lectureMovieList", List.of());
        d.put("lecture_name", str(l, "lecture_name"));
        d.put("lecture_hit_cnt", 0);
        d.put("lecture_open_yn", st().isOpen(l) ? "Y" : "N");
        d.put("lecture_use_yn", "Y");
        d.put("sub_book_filename", str(l, "sub_book_filename"));
        d.put("main_book_filename", ebook != null ? st().fileDomain() + "ebook/" + str(ebook, "file_name") : "");
        d.put("enc_key", ebook != null ? str(ebook, "enc_key") : "");
        d.put("enc_init_vector", ebook != null ? str(ebook, "enc_init_vector") : "");
        d.put("view_progress", prog == null ? "0" : str(prog, "view_progress"));
        d.put("calculated_play_ratio", prog == null ? 0.0 : ((Number) prog.get("calculated_play_ratio")).doubleValue());
        d.put("last_study_time", prog == null ? 0 : num(prog, "last_study_time"));
        d.put("lecture_open_time", num(l, "lecture_open_time"));
        d.put("created_time", num(l, "updated_time"));
        d.put("updated_time", num(l, "updated_time"));
        if (!videoList.isEmpty()) {
            d.put("videoList", videoList);
        }
        long first = ids.isEmpty() ? 0 : ids.get(0);
        d.put("hd_movie_id", first);
        d.put("high_movie_id", first);
        d.put("low_movie_id", first);
        return d;
    }

    // ------------------------------------------------------------------ media tokens, e-book logging

    /**
     * create_player_url_v2/{contentsUseId}/{lectureId}/{videoId}/{quality}/{startPos}/{Y|N}/... (the
     * values PlayCheckerHelper and DownloadService pass): checks the user's course use, the lecture and
     * the video, then issues a media token whose info URL is data.url.
     */
    private Resp playerUrl(Req r, String api, String contentsUseId, String lectureId, String videoId, String download) {
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> l = st().lectures.get(parseLong(lectureId));
        Map<String, Object> use = l == null ? null : st().courseUse(user, num(l, "course_id"), parseLong(contentsUseId));
        if (use == null) return fail(api, -1, "재생 권한 없음", "수강 중인 강의가 아닙니다.");
        if (!st().inPeriod((Map<String, Object>) use.get("_own"))) return fail(api, -1, "수강 기간 종료", "수강 기간이 지난 강의입니다.");
        if (!st().isOpen(l)) return fail(api, -1, "공개 전 강의", "아직 공개되지 않은 강의입니다.");
        long vid = parseLong(videoId);
        if (!st().videoIds(l).contains(vid)) return fail(api, -1, "영상 없음", "강의에 없는 영상입니다.");
        String token = issueToken(user, num(use, "contents_use_id"), num(l, "lecture_id"), vid, "Y".equals(download));
        return ok(api, Json.obj("url", infoUrl(token)));
    }

    /** /v2/media_token/get_player_url_by_course_lecture/{courseId}/{lectureId}[/{..}][/{..}]. */
    private Resp playerUrlByCourseLecture(Req r, String[] s) {
        String api = "media_token/get_player_url_by_course_lecture";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> l = st().lectures.get(parseLong(s[3]));
        Map<String, Object> use = l == null || num(l, "course_id") != parseLong(s[2]) ? null : st().courseUse(user, parseLong(s[2]), 0);
        if (use == null) return fail(api, -1, "재생 권한 없음", "수강 중인 강의가 아닙니다.");
        if (!st().inPeriod((Map<String, Object>) use.get("_own"))) return fail(api, -1, "수강 기간 종료", "수강 기간이 지난 강의입니다.");
        if (!st().isOpen(l) || st().videoIds(l).isEmpty()) return fail(api, -1, "재생 불가", "재생할 수 있는 영상이 없습니다.");
        long vid = st().videoIds(l).get(0);
        boolean download = s.length > 4 && ("Y".equalsIgnoreCase(s[4]) || "true".equalsIgnoreCase(s[4]));
        String token = issueToken(user, num(use, "contents_use_id"), num(l, "lecture_id"), vid, download);
        String url = infoUrl(token);
        return ok(api, Json.obj("jwt", token, "custom_key", str(st().videos.get(vid), "video_contents_key"), "url", url,
                "lecture_name", str(l, "lecture_name"), "lecture_table", str(l, "lecture_table"),
                "agent_url", "", "custom_log", "", "independentUrl", url));
    }

    private String issueToken(String user, long contentsUseId, long lectureId, long videoId, boolean download) {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        st().mediaTokens.put(t.toString(), Json.obj("token", t.toString(), "user_id", user, "contents_use_id", contentsUseId,
                "lecture_id", lectureId, "video_id", videoId, "download", download, "issued_time", st().nowMs()));
        return t.toString();
    }

    private String infoUrl(String token) {
        return State.str(State.map(st().seed, "media"), "info_url") + token;
    }

    /** GET media.lecture-portal.example/media_info/{token}: the media info of an issued token. */
    private Resp mediaInfo(Req r, String token) {
        Map<String, Object> t = st().mediaTokens.get(token);
        if (t == null) return Resp.rawJson(Json.obj("error", true, "result", Json.obj("error_code", 404)));
        Map<String, Object> v = st().videos.get(num(t, "video_id"));
        Map<String, Object> l = st().lectures.get(num(t, "lecture_id"));
        String key = str(v, "video_contents_key") + "-" + num(t, "contents_use_id") + "-" + num(t, "lecture_id");
        long duration = num(v, "running_time_minute") * 60 + num(v, "running_time_second");
        return Resp.rawJson(Json.obj("error", false, "result", Json.obj(
                "common", Json.obj("env", Json.obj("client_user_id", str(t, "user_id"), "started_at", num(t, "issued_time") / 1000)),
                "items", List.of(Json.obj(
                        "attr", Json.obj("title", str(l, "lecture_name"), "media_content_key", key, "duration", duration,
                                "is_download", State.bool(t, "download")),
                        "file", Json.obj("media_url", "https://media.lecture-portal.example/vod/" + str(v, "video_contents_key"),
                                "poster_url", st().fileDomain() + "thumb/" + num(l, "course_id") + ".png"))))));
    }

    /** ebook_view_logging/{lectureId}/{courseId}/{contentsUseId}/{contentsOwnId}/ (LectureFragment's values). */
    private Resp ebookLog(Req r, String[] s) {
        String api = "media_token/ebook_view_logging";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> l = st().lectures.get(parseLong(s[2]));
        long courseId = parseLong(s[3]);
        Map<String, Object> use = l == null || num(l, "course_id") != courseId ? null : st().courseUse(user, courseId, parseLong(s[4]));
        Map<String, Object> own = use == null ? null : (Map<String, Object>) use.get("_own");
        if (own == null || num(own, "contents_own_id") != parseLong(s[5]) || st().ebooks.get(str(l, "ebook")) == null)
            return fail(api, -1, "열람 권한 없음", "열람할 수 있는 e-북이 아닙니다.");
        if (!st().inPeriod(own)) return fail(api, -1, "수강 기간 종료", "수강 기간이 지난 e-북입니다.");
        int n = st().ebookViews.merge(user + "|" + num(l, "lecture_id"), 1, Integer::sum);
        return ok(api, n);
    }

    // ------------------------------------------------------------------ download mode

    private Map<String, Object> mode(String user) {
        return (Map<String, Object>) st().users.get(user).get("download_mode");
    }

    private Resp downloadModeGet(Req r) {
        String api = "download_mode/get_info";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> m = mode(user);
        return ok(api, Json.obj("player_id", str(m, "player_id"), "status", str(m, "status")));
    }

    /**
     * set_info/{playerId}/{Y|N}: Y registers this player for downloads (10200), unless another player
     * is registered (10403, with that player's id); N releases it (10205); a bad player id or flag
     * gives 10412.
     */
    private Resp downloadModeSet(Req r, String playerId, String flag) {
        String api = "download_mode/set_info";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> m = mode(user);
        String current = str(m, "player_id");
        boolean on = "ON".equals(str(m, "status"));
        if (playerId.isEmpty() || playerId.equals("null") || !(flag.equals("Y") || flag.equals("N")))
            return ok(api, Json.obj("status", "FAIL", "result", Json.obj("player_id", current), "resultCode", "10412",
                    "resultMsg", "잘못된 요청입니다."));
        if (on && !current.equals(playerId))
            return ok(api, Json.obj("status", "FAIL", "result", Json.obj("player_id", current), "resultCode", "10403",
                    "resultMsg", "다른 기기가 다운로드 기기로 등록되어 있습니다."));
        if (flag.equals("Y")) {
            m.put("status", "ON");
            m.put("player_id", playerId);
            return ok(api, Json.obj("status", "SUCCESS", "result", Json.obj("player_id", playerId), "resultCode", "10200",
                    "resultMsg", "다운로드 모드가 켜졌습니다."));
        }
        m.put("status", "OFF");
        m.put("player_id", "");
        return ok(api, Json.obj("status", "SUCCESS", "result", Json.obj("player_id", ""), "resultCode", "10205",
                "resultMsg", "다운로드 모드가 꺼졌습니다."));
    }

    // ------------------------------------------------------------------ notices

    private Resp notices(Req r) {
        String api = "player_notice/get_player_notice_lists";
        String user = signedUser(r);
        if (user == null) return authError(api);
        String display = r.p("display_yn");
        String service = r.p("service_code");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm");
        LocalDateTime now = LocalDateTime.now(st().clock.withZone(State.ZONE));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> n : st().notices) {
            if (!display.isEmpty() && !display.equals(str(n, "display_yn"))) continue;
            if (!service.isEmpty() && !service.equals("all") && !service.equals(str(n, "service_code")) && !"all".equals(str(n, "service_code"))) continue;
            if (now.isBefore(LocalDateTime.parse(str(n, "start_time"), f)) || now.isAfter(LocalDateTime.parse(str(n, "end_time"), f))) continue;
            all.add(n);
        }
        all.sort((a, b) -> str(b, "created_time").compareTo(str(a, "created_time")));
        int offset = r.p("offset").isEmpty() ? 0 : (int) parseLong(r.p("offset"));
        int limit = r.p("limit").isEmpty() ? all.size() : (int) parseLong(r.p("limit"));
        List<Map<String, Object>> page = all.subList(Math.min(Math.max(offset, 0), all.size()), Math.min(Math.max(offset, 0) + Math.max(limit, 0), all.size()));
        return ok(api, Json.obj("total_count", all.size(), "count", page.size(), "list", new ArrayList<>(page)));
    }

    // ------------------------------------------------------------------ Q&A

    private Map<String, Object> bbs(Map<String, Object> q, boolean hideContent) {
        String author = str(q, "user_id");
        Map<String, Object> u = st().users.get(author);
        return Json.obj("document_srl", str(q, "document_srl"), "title", str(q, "title"), "regdate", str(q, "regdate"),
                "category_srl", "0", "comment_count", String.valueOf(list(q, "comments").size()), "uploaded_count", "0",
                "nick_name", u == null ? author : str(u, "name"), "content", hideContent ? "" : Web.esc(str(q, "content")),
                "readed_count", String.valueOf(num(q, "readed_count")), "module_srl", "100", "user_id", author,
                "user_name", u == null ? author : str(u, "name"), "email_address", "", "extra_vars", "", "is_notice", "N",
                "last_update", str(q, "last_update"), "last_updater", author, "member_srl", st().memberNo(author),
                "priority", "0", "status", str(q, "status"), "comment_status", "ALLOW",
                "teacher_id", str(q, "teacher_id"), "biz_code", str(q, "biz_code"));
    }

    /** qa/get_content_list: userid, biz_code, teacher_id, search_id (author filter), document_srl (older than), limit. */
    private Resp qnaList(Req r) {
        String api = "qa/get_content_list";
        String user = signedUser(r);
        if (user == null) return authError(api);
        String biz = r.p("biz_code"), teacher = r.p("teacher_id"), search = r.p("search_id"), before = r.p("document_srl");
        int limit = r.p("limit").isEmpty() ? 20 : (int) parseLong(r.p("limit"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> q : st().qna.descendingMap().values()) {
            if (!biz.isEmpty() && !biz.equals(str(q, "biz_code"))) continue;
            if (!teacher.isEmpty() && !teacher.equals(str(q, "teacher_id"))) continue;
            if (!search.isEmpty() && !search.equals(str(q, "user_id"))) continue;
            all.add(q);
        }
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> q : all) {
            if (!before.isEmpty() && parseLong(str(q, "document_srl")) >= parseLong(before)) continue;
            if (page.size() >= limit) break;
            page.add(bbs(q, "SECRET".equals(str(q, "status")) && !user.equals(str(q, "user_id"))));
        }
        return ok(api, Json.obj("result_cnt", page.size(), "total_count", all.size(), "per_page", limit, "result_list", page));
    }

    /** qa/get_content (Retrofit on mobile-api.example and Volley on mapi.service.example): document_srl. */
    private Resp qnaDetails(Req r, String api) {
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> q = st().qna.get(parseLong(r.p("document_srl")));
        if (q == null) return fail(api, -1, "게시글 없음", "삭제되었거나 없는 게시글입니다.");
        if ("SECRET".equals(str(q, "status")) && !user.equals(str(q, "user_id")))
            return fail(api, -1, "비밀글", "작성자만 볼 수 있는 비밀글입니다.");
        q.put("readed_count", num(q, "readed_count") + 1);
        Map<String, Object> content = bbs(q, false);
        content.put("extra_category", "");
        content.put("saleinfo_id", "");
        content.put("answer_yn", list(q, "comments").isEmpty() ? "N" : "Y");
        content.put("refund_category", "");
        content.put("refund_year", "");
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> c : list(q, "comments")) {
            String author = str(c, "user_id");
            comments.add(Json.obj("comment_srl", str(c, "comment_srl"), "module_srl", "100", "document_srl", str(q, "document_srl"),
                    "parent_srl", "0", "is_secret", "N", "content", Web.esc(str(c, "content")), "voted_count", "0", "blamed_count", "0",
                    "notify_message", "N", "user_id", author, "user_name", author, "nick_name", author, "member_srl", "0",
                    "email_address", "", "homepage", "", "uploaded_count", "0", "regdate", str(c, "regdate"),
                    "last_update", str(c, "regdate"), "status", "1", "ipaddress", "", "is_admin", str(c, "is_admin")));
        }
        return ok(api, Json.obj("content", content, "comments", comments));
    }

    private Resp qnaWrite(Req r) {
        String api = "qa/ins_content";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Resp bad = qnaInvalid(r, api);
        if (bad != null) return bad;
        long srl = st().qna.isEmpty() ? 9001 : st().qna.lastKey() + 1;
        String now = st().nowRegdate();
        Map<String, Object> q = Json.obj("document_srl", String.valueOf(srl), "user_id", user, "biz_code", r.p("biz_code"),
                "teacher_id", r.p("teacher_id"), "title", r.p("title"), "content", r.p("content"),
                "status", r.p("status").isEmpty() ? "PUBLIC" : r.p("status"), "regdate", now, "last_update", now,
                "readed_count", 0L, "comments", new ArrayList<>());
        st().qna.put(srl, q);
        return ok(api, Json.obj("result_msg", "success", "mid", "qna", "document_srl", String.valueOf(srl)));
    }

    private Resp qnaUpdate(Req r) {
        String api = "qa/update_content";
        String user = signedUser(r);
        if (user == null) return authError(api);
        Map<String, Object> q = st().qna.get(parseLong(r.p("document_srl")));
        if (q == null) return fail(api, -1, "게시글 없음", "삭제되었거나 없는 게시글입니다.");
        if (!user.equals(str(q, "user_id"))) return fail(api, -1, "수정 불가", "본인이 쓴 글만 수정할 수 있습니다.");
        if (!list(q, "comments").isEmpty()) return fail(api, -1, "수정 불가", "답변이 달린 글은 수정할 수 없습니다.");
        Resp bad = qnaInvalid(r, api);
        if (bad != null) return bad;
        q.put("title", r.p("title"));
        q.put("content", r.p("content"));
        if (!r.p("status").isEmpty()) q.put("status", r.p("status"));
        if (!r.p("biz_code").isEmpty()) q.put("biz_code", r.p("biz_code"));
        if (!r.p("teacher_id").isEmpty()) q.put("teacher_id", r.p("teacher_id"));
        q.put("last_update", st().nowRegdate());
        return ok(api, Json.obj("result_msg", "success", "mid", "qna", "document_srl", str(q, "document_srl")));
    }

    private Resp qnaInvalid(Req r, String api) {
        if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty())
            return fail(api, -1, "입력 오류", "제목과 내용을 입력해 주세요.");
        if (!r.p("teacher_id").isEmpty() && !st().teachers.containsKey(parseLong(r.p("teacher_id"))))
            return fail(api, -1, "입력 오류", "선생님 정보가 올바르지 않습니다.");
        return null;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
