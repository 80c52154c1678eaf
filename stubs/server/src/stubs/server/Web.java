/*
 * Stand-in for the app's web and file hosts (see StubServer): the pages the app opens in WebViews or
 * the browser (login, join, id/password finding, my page and freepass with their JS bridges, leave,
 * self validation, customer center, timetable), and the files (encrypted e-book PDFs, book PDFs,
 * images). Pages are built from State; the e-book is a one-page PDF made here at start.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer.Req;
import stubs.server.StubServer.Resp;

import static stubs.server.State.list;
import static stubs.server.State.num;
import static stubs.server.State.str;

@SuppressWarnings("unchecked")
final class Web {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The key AuthWebView.setMemberNo passes to StringUtil.decryptConectsInfo for the CONECTS_INFO cookie. */
    private static final String CONECTS_INFO_KEY = "YOUR_DECRYPT_KEY";
    private final StubServer server;
    private final Map<String, byte[]> pdfs = new LinkedHashMap<>();

    Web(StubServer server) {
        this.server = server;
        for (Map<String, Object> e : st().ebooks.values())
            pdfs.put(str(e, "file_name"), onePagePdf(str(e, "title"), str(e, "text")));
    }

    private State st() { return server.state(); }

    // ------------------------------------------------------------------ e-book

    byte[] plainPdf(String fileName) {
        byte[] b = pdfs.get(fileName);
        return b == null ? null : b.clone();
    }

    /**
     * The e-book as served. The app decrypts it in PDFCryptHelper.createDecryptedPDFFile(dir, name, iv,
     * key), which is not in the tree; the lecture gives enc_key and a 16-character enc_init_vector, so
     * this encrypts with AES/CBC/PKCS5Padding, key and IV as their UTF-8 bytes. Property
     * stub.ebook.cipher names another JCE transformation, or "none" to serve the plain PDF.
     */
    static byte[] encryptEbook(byte[] plain, String key, String iv) {
        String transformation = System.getProperty("stub.ebook.cipher", "AES/CBC/PKCS5Padding");
        if (transformation.equals("none")) return plain.clone();
        try {
            Cipher c = Cipher.getInstance(transformation);
            SecretKeySpec k = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            if (transformation.contains("/ECB/")) c.init(Cipher.ENCRYPT_MODE, k);
            else c.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return c.doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt e-book with " + transformation, e);
        }
    }

    /** A valid one-page PDF (A4, Helvetica) showing a title and a line of text. */
    static byte[] onePagePdf(String title, String text) {
        String content = "BT /F1 24 Tf 72 760 Td (" + pdfText(title) + ") Tj ET\nBT /F1 14 Tf 72 720 Td (" + pdfText(text) + ") Tj ET\n";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\').append(c);
            else b.append(c < 128 ? c : '?');
        }
        return b.toString();
    }

    /** A 64x64 RGB PNG (a coloured square with a white centre), made with java.util.zip only. */
    static byte[] png(String seed) {
        int w = 64, rgb = 0x404040 | (seed.hashCode() & 0xBFBFBF);
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = x >= 16 && x < 48 && y >= 16 && y < 48 ? 0xFFFFFF : rgb;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ routing

    Resp route(Req r) {
        String h = r.host, p = r.path.replaceAll("/+$", "");
        boolean post = r.method.equals("POST");
        switch (h) {
            case "file.lecture-portal.example":
                return ranged(r, file(r));
            case "member.service.example":
                if (p.equals("/member/login")) return loginPage("", "");
                if (p.equals("/member/join") || p.equals("/member/join/mobile")) return joinPage("");
                if (p.equals("/forget/find/mobile_id")) return post ? findId(r) : findIdPage("");
                if (p.equals("/forget/find/mobile_pass")) return post ? findPass(r) : findPassPage("");
                break;
            case "member.auth-portal.example":
                if (post && p.equals("/member/login_process")) return loginProcess(r);
                if (post && p.equals("/member/join_process")) return joinProcess(r);
                if (p.equals("/member/appHandler")) return page("로그인", "<p id=\"done\">로그인 처리 완료: " + esc(r.p("id")) + "</p>");
                break;
            case "member.portal.example":
                if (p.equals("/member/appHandler")) return page("로그인", "<p id=\"done\">인증 처리 완료: " + esc(r.p("id")) + "</p>");
                break;
            case "member.app.example":
            case "member.learning.example":
                if (post && p.equals("/member/class_redirect")) return classRedirect(r);
                if (h.equals("member.learning.example") && p.equals("/member/global/leave")) return leave(r);
                break;
            case "my.app.example":
            case "portal.example":
                if (p.equals("/app/main/main")) return freepass(r);
                if (p.equals("/app/lecture/detail")) return courseDetail(r);
                if (h.equals("portal.example") && p.equals("/mobile/classroom_timetable")) return timetable();
                if (p.startsWith("/self_validation")) return selfValidation(r, p);
                break;
            case "my.portal.example":
            case "auth.example":
            case "my.learning.example":
                if (p.startsWith("/self_validation")) return selfValidation(r, p);
                break;
            case "pr.learning.example":
                if (p.equals("/support/dangi_center")) return customerCenter();
                if (p.equals("/support/notice")) return noticeBoard();
                if (p.equals("/support/qna")) return qnaBoard(r);
                if (p.equals("/guide/index")) return page("이용 안내", "<p>강의실에서 강좌를 고르고 재생 또는 다운로드하세요.</p>");
                break;
            default:
        }
        return Resp.notFound(r);
    }

    // ------------------------------------------------------------------ files

    private Resp file(Req r) {
        String[] s = r.seg;
        if (s.length == 2 && s[0].equals("ebook")) {
            Map<String, Object> e = st().ebooks.get(s[1]);
            if (e == null) return Resp.notFound(r);
            return Resp.bytes("application/octet-stream", encryptEbook(pdfs.get(s[1]), str(e, "enc_key"), str(e, "enc_init_vector")));
        }
        if (s.length >= 2 && r.path.endsWith(".png")) return Resp.bytes("image/png", png(r.path));
        if (s.length == 2 && s[0].equals("book") && s[1].endsWith(".pdf")) {
            for (Map<String, Object> c : st().courses.values())
                if (r.path.equals("/" + str(c, "book_download_filename")))
                    return Resp.bytes("application/pdf", onePagePdf("Course book " + num(c, "course_id"), "Book of course " + num(c, "course_id")));
            for (Map<String, Object> l : st().lectures.values())
                if (r.path.equals("/" + str(l, "sub_book_filename")))
                    return Resp.bytes("application/pdf", onePagePdf("Lecture book " + num(l, "lecture_id"), "Sub book of lecture " + num(l, "lecture_id")));
        }
        return Resp.notFound(r);
    }

    /** A GET with one range that starts inside the file gets 206 and just those bytes, as the real file hosts answer. */
    private static Resp ranged(Req r, Resp f) {
        Matcher m = Pattern.compile("bytes=(\\d{1,9})-(\\d{0,9})").matcher(r.header("Range") == null ? "" : r.header("Range"));
        if (f.status != 200 || !r.method.equals("GET") || !m.matches()) return f;
        int n = f.body.length, a = Integer.parseInt(m.group(1)), b = m.group(2).isEmpty() ? n - 1 : Math.min(Integer.parseInt(m.group(2)), n - 1);
        if (a > b) return f;
        Resp p = Resp.bytes(f.type, Arrays.copyOfRange(f.body, a, b + 1)).header("Content-Range", "bytes " + a + "-" + b + "/" + n);
        p.status = 206;
        return p;
    }

    // ------------------------------------------------------------------ login and join

    private Resp loginPage(String error, String id) {
        return page("로그인",
                (error.isEmpty() ? "" : "<p id=\"error\">" + esc(error) + "</p><script>alert('" + esc(error) + "');</script>")
                        + "<form id=\"login\" method=\"post\" action=\"https://member.auth-portal.example/member/login_process\">"
                        + "<input type=\"hidden\" name=\"callType\" value=\"login\">"
                        + "<input name=\"id\" placeholder=\"아이디\" value=\"" + esc(id) + "\"><input name=\"passwd\" type=\"password\" placeholder=\"비밀번호\">"
                        + "<input type=\"hidden\" name=\"code\" id=\"code\"><button type=\"submit\">로그인</button></form>"
                        + "<p><a href=\"https://member.service.example/member/join\">회원가입</a> "
                        + "<a href=\"https://member.service.example/forget/find/mobile_id\">아이디 찾기</a> "
                        + "<a href=\"https://member.service.example/forget/find/mobile_pass\">비밀번호 찾기</a></p>"
                        + "<button id=\"facebook\" onclick=\"window.dangi && dangi.postMessage('{&quot;action&quot;:&quot;FACEBOOK_LOGIN&quot;}')\">Facebook</button>"
                        + "<p id=\"facebook_msg\"></p>"
                        + "<script>function input_code(c){document.getElementById('code').value=c;}"
                        + "function facebook_result(t){document.getElementById('facebook_msg').textContent="
                        + "'Facebook 계정이 연결된 회원이 없습니다.';}</script>");
    }

    private Resp loginProcess(Req r) {
        Map<String, Object> u = st().users.get(r.p("id"));
        if (u == null || Boolean.TRUE.equals(u.get("left")) || !str(u, "password").equals(r.p("passwd")))
            return loginPage("아이디 또는 비밀번호가 일치하지 않습니다.", r.p("id"));
        return authorised(u, r.p("callType").isEmpty() ? "login" : r.p("callType"));
    }

    /** Sets CONECTS_INFO (member number, as AuthWebView reads it) and goes to the app handler URL. */
    private Resp authorised(Map<String, Object> u, String callType) {
        Map<String, Object> mode = (Map<String, Object>) u.get("download_mode");
        String q = "id=" + enc(str(u, "id")) + "&name=" + enc(str(u, "name")) + "&token=" + enc(str(u, "token"))
                + "&status=" + enc(str(mode, "status")) + "&player_id=" + enc(str(mode, "player_id")) + "&callType=" + enc(callType);
        return Resp.redirect("https://member.auth-portal.example/member/appHandler?" + q)
                .header("Set-Cookie", "CONECTS_INFO=" + conectsInfo(Json.write(Json.obj("ss_mb_id", str(u, "id"), "ss_mb_serial", str(u, "member_no"))))
                        + "; Path=/; Secure");
    }

    /** Hex of AES/ECB/NoPadding with the key the app decrypts with; the JSON is padded with spaces. */
    private static String conectsInfo(String json) {
        try {
            byte[] plain = json.getBytes(StandardCharsets.UTF_8);
            byte[] padded = new byte[(plain.length + 15) / 16 * 16];
            java.util.Arrays.fill(padded, (byte) ' ');
            System.arraycopy(plain, 0, padded, 0, plain.length);
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONECTS_INFO_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(padded)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Resp joinPage(String error) {
        return page("회원가입", (error.isEmpty() ? "" : "<p id=\"error\">" + esc(error) + "</p>")
                + "<form id=\"join\" method=\"post\" action=\"https://member.auth-portal.example/member/join_process\">"
                + "<input name=\"id\" placeholder=\"아이디\"><input name=\"passwd\" type=\"password\" placeholder=\"비밀번호\">"
                + "<input name=\"name\" placeholder=\"이름\"><button type=\"submit\">가입</button></form>");
    }

    private Resp joinProcess(Req r) {
        String id = r.p("id").trim(), pw = r.p("passwd"), name = r.p("name").trim();
        if (!id.matches("[A-Za-z0-9_]{4,20}")) return joinPage("아이디는 영문, 숫자 4~20자입니다.");
        if (pw.length() < 6 || name.isEmpty()) return joinPage("비밀번호(6자 이상)와 이름을 입력해 주세요.");
        if (st().users.containsKey(id)) return joinPage("이미 사용 중인 아이디입니다.");
        long no = 100000;
        for (Map<String, Object> u : st().users.values()) no = Math.max(no, Long.parseLong(str(u, "member_no")));
        Map<String, Object> u = Json.obj("id", id, "password", pw, "name", name, "token", randomToken(), "member_no", String.valueOf(no + 1),
                "download_mode", Json.obj("status", "OFF", "player_id", ""));
        st().users.put(id, u);
        return authorised(u, "join");
    }

    private static String randomToken() {
        String abc = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return b.toString();
    }

    private Resp findIdPage(String result) {
        return page("아이디 찾기", (result.isEmpty() ? "" : "<p id=\"result\">" + esc(result) + "</p>")
                + "<form method=\"post\"><input name=\"name\" placeholder=\"이름\"><button type=\"submit\">찾기</button></form>");
    }

    private Resp findId(Req r) {
        StringBuilder ids = new StringBuilder();
        for (Map<String, Object> u : st().users.values())
            if (str(u, "name").equals(r.p("name").trim())) {
                String id = str(u, "id");
                ids.append(ids.length() == 0 ? "" : ", ").append(id.length() > 3 ? id.substring(0, id.length() - 3) + "***" : id + "*");
            }
        return findIdPage(ids.length() == 0 ? "일치하는 회원이 없습니다." : "아이디: " + ids);
    }

    private Resp findPassPage(String result) {
        return page("비밀번호 찾기", (result.isEmpty() ? "" : "<p id=\"result\">" + esc(result) + "</p>")
                + "<form method=\"post\"><input name=\"id\" placeholder=\"아이디\"><input name=\"name\" placeholder=\"이름\">"
                + "<button type=\"submit\">임시 비밀번호 발급</button></form>");
    }

    private Resp findPass(Req r) {
        Map<String, Object> u = st().users.get(r.p("id").trim());
        if (u == null || !str(u, "name").equals(r.p("name").trim())) return findPassPage("일치하는 회원이 없습니다.");
        String temp = randomToken().substring(0, 8);
        u.put("password", temp);
        return findPassPage("임시 비밀번호: " + temp);
    }

    // ------------------------------------------------------------------ my page, freepass, leave

    /** POST id, no, redirect_url: opens a web session for the member and goes to redirect_url. */
    private Resp classRedirect(Req r) {
        Map<String, Object> u = st().users.get(r.p("id"));
        if (u == null || Boolean.TRUE.equals(u.get("left")) || !str(u, "member_no").equals(r.p("no")))
            return page("로그인 필요", "<p id=\"error\">로그인이 필요합니다.</p>");
        String target = r.p("redirect_url");
        String targetHost;
        try {
            targetHost = URI.create(target).getHost();
        } catch (IllegalArgumentException e) {
            targetHost = null;
        }
        if (targetHost == null || !StubServer.HOSTS.contains(targetHost)) return page("오류", "<p id=\"error\">잘못된 주소입니다.</p>");
        String sid = randomToken();
        st().sessions.put(sid, str(u, "id"));
        String domain = r.host.substring(r.host.indexOf('.') + 1);
        return Resp.redirect(target).header("Set-Cookie", "STUB_SID=" + sid + "; Domain=" + domain + "; Path=/; Secure");
    }

    private Map<String, Object> sessionUser(Req r) {
        String id = st().sessions.get(r.cookies.getOrDefault("STUB_SID", ""));
        Map<String, Object> u = id == null ? null : st().users.get(id);
        return u == null || Boolean.TRUE.equals(u.get("left")) ? null : u;
    }

    /** The freepass (my classroom) page; POST biz_code, contents_own_id shows that product's courses. */
    private Resp freepass(Req r) {
        Map<String, Object> u = sessionUser(r);
        if (u == null) return page("로그인 필요", "<p id=\"error\">로그인이 필요합니다.</p>");
        String user = str(u, "id");
        StringBuilder b = new StringBuilder("<p id=\"member\">" + esc(str(u, "name")) + "님의 수강권</p><ul id=\"products\">");
        for (Map<String, Object> o : st().ownership) {
            if (!str(o, "user_id").equals(user)) continue;
            Map<String, Object> p = st().products.get(num(o, "product_id"));
            String payload = Json.write(Json.obj("action", "SELECT_FREEPASS", "payload",
                    Json.obj("biz_code", str(p, "biz_code"), "contents_own_id", String.valueOf(num(o, "contents_own_id")))));
            b.append("<li><button onclick=\"window.dangip && dangip.postMessage(").append(esc(jsString(payload))).append(")\">")
                    .append(esc(str(p, "sale_name"))).append("</button></li>");
        }
        b.append("</ul>");
        if (!r.p("contents_own_id").isEmpty()) {
            b.append("<h2 id=\"selected\">선택한 수강권</h2><ul id=\"courses\">");
            for (Map<String, Object> o : st().ownership) {
                if (!str(o, "user_id").equals(user) || !String.valueOf(num(o, "contents_own_id")).equals(r.p("contents_own_id"))) continue;
                for (Map<String, Object> use : list(o, "courses")) {
                    Map<String, Object> c = st().courses.get(num(use, "course_id"));
                    String payload = Json.write(Json.obj("action", "DETAIL_LECTURE", "payload", Json.obj("title", str(c, "course_name"),
                            "url", "https://" + r.host + "/app/lecture/detail?course_id=" + num(c, "course_id"))));
                    b.append("<li><button onclick=\"window.dangip && dangip.postMessage(").append(esc(jsString(payload))).append(")\">")
                            .append(esc(str(c, "course_name"))).append("</button></li>");
                }
            }
            b.append("</ul>");
        }
        String title = Json.write(Json.obj("action", "CHANGE_TITLE", "payload", Json.obj("title", "프리패스")));
        b.append("<script>window.dangip && dangip.postMessage(").append(jsString(title)).append(");</script>");
        return page("프리패스", b.toString());
    }

    private Resp courseDetail(Req r) {
        Map<String, Object> u = sessionUser(r);
        Map<String, Object> c = st().courses.get(r.p("course_id").matches("\\d{1,18}") ? Long.parseLong(r.p("course_id")) : -1L);
        if (u == null || c == null || st().courseUse(str(u, "id"), num(c, "course_id"), 0) == null)
            return page("강좌", "<p id=\"error\">볼 수 있는 강좌가 아닙니다.</p>");
        StringBuilder b = new StringBuilder("<h2 id=\"course\">" + esc(str(c, "course_name")) + "</h2><p>"
                + esc(st().teacherName(num(c, "teacher_id"))) + "</p><ol>");
        for (Map<String, Object> l : st().lecturesOf(num(c, "course_id"))) b.append("<li>").append(esc(str(l, "lecture_name"))).append("</li>");
        return page(str(c, "course_name"), b.append("</ol>").toString());
    }

    /** GET: the leave page (needs the class_redirect session); POST: the member leaves, and the page tells the app. */
    private Resp leave(Req r) {
        Map<String, Object> u = sessionUser(r);
        if (u == null) return page("회원 탈퇴", "<p id=\"error\">로그인이 필요합니다.</p>");
        if (r.method.equals("POST") && "Y".equals(r.p("confirm"))) {
            u.put("left", true);
            String msg = Json.write(Json.obj("action", "MEMBER_LEAVE"));
            return page("회원 탈퇴", "<p id=\"done\">탈퇴되었습니다.</p><script>window.dangi_member && dangi_member.postMessage("
                    + jsString(msg) + ");</script>");
        }
        return page("회원 탈퇴", "<p>" + esc(str(u, "name")) + "님, 탈퇴하면 수강 정보가 모두 사라집니다.</p>"
                + "<form method=\"post\" action=\"/member/global/leave\"><input type=\"hidden\" name=\"confirm\" value=\"Y\">"
                + "<button type=\"submit\">탈퇴</button></form>");
    }

    // ------------------------------------------------------------------ other pages

    private Resp selfValidation(Req r, String p) {
        if (p.endsWith("/verify/success")) return page("본인 인증", "<p id=\"done\">본인 인증이 완료되었습니다.</p>");
        if (p.endsWith("/verify/fail")) return page("본인 인증", "<p id=\"error\">본인 인증에 실패했습니다.</p>");
        if (p.endsWith("/verify/confirm") && r.method.equals("POST")) {
            boolean ok = !r.p("name").trim().isEmpty() && r.p("phone").matches("01[0-9]{8,9}");
            return Resp.redirect("https://" + r.host + "/self_validation/verify/" + (ok ? "success" : "fail"));
        }
        if (p.endsWith("/verify") || p.equals("/self_validation"))
            return page("본인 인증", "<p id=\"path\">" + esc(r.p("path")) + "</p><p id=\"device\">" + esc(r.p("device_info")) + "</p>"
                    + "<form method=\"post\" action=\"/self_validation/verify/confirm\"><input name=\"name\" placeholder=\"이름\">"
                    + "<input name=\"phone\" placeholder=\"휴대폰 번호\"><button type=\"submit\">인증</button></form>");
        return page("본인 인증", "<p id=\"error\">잘못된 주소입니다.</p>");
    }

    private Resp customerCenter() {
        StringBuilder b = new StringBuilder("<ul id=\"boards\">");
        for (Map<String, Object> x : list(st().seed, "boards"))
            b.append("<li>").append(esc(str(x, "site_name"))).append(" 고객센터 <a href=\"tel:").append(esc(str(x, "cs"))).append("\">")
                    .append(esc(str(x, "cs"))).append("</a> <a href=\"/support/notice?site=").append(esc(str(x, "site_code")))
                    .append("\">공지</a> <a href=\"/support/qna?site=").append(esc(str(x, "site_code"))).append("\">문의</a></li>");
        return page("고객센터", b.append("</ul>").toString());
    }

    private Resp noticeBoard() {
        StringBuilder b = new StringBuilder("<ul id=\"notices\">");
        for (Map<String, Object> n : st().notices)
            if ("Y".equals(str(n, "display_yn")))
                b.append("<li>").append(esc(str(n, "created_time").split(" ")[0])).append(" ").append(esc(str(n, "notice_title"))).append("</li>");
        return page("공지사항", b.append("</ul>").toString());
    }

    private Resp qnaBoard(Req r) {
        StringBuilder b = new StringBuilder("<ul id=\"qna\">");
        for (Map<String, Object> q : st().qna.descendingMap().values()) {
            String site = r.p("site");
            if (!site.isEmpty() && !site.equals(str(q, "biz_code"))) continue;
            boolean secret = "SECRET".equals(str(q, "status"));
            b.append("<li>").append(secret ? "비밀글입니다." : esc(str(q, "title"))).append(" (답변 ")
                    .append(list(q, "comments").size()).append(")</li>");
        }
        return page("문의", b.append("</ul>").toString());
    }

    private Resp timetable() {
        StringBuilder b = new StringBuilder();
        for (Object e : ((Map<String, Object>) st().seed.get("classroom_table")).values())
            for (Object o : (List<Object>) e) b.append("<img src=\"").append(esc(str((Map<String, Object>) o, "img1_url"))).append("\">");
        return page("강의실 시간표", b.toString());
    }

    // ------------------------------------------------------------------ helpers

    private static Resp page(String title, String body) {
        return Resp.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String jsString(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
