package com.talnoria.api.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talnoria.api.mobile.data.model.MAPIHeadersMap;
import com.talnoria.api.mobile.data.model.QNADetailsResponse;
import com.talnoria.api.mobile.data.repository.MAPIRepositoryImpl;
import com.talnoria.api.mobile.data.retrofit.MAPIClient;
import com.talnoria.api.mobile.v2.model.Model2Attend;
import com.talnoria.api.mobile.v2.model.Model2Check;
import com.talnoria.api.mobile.v2.model.Model2Login;
import com.talnoria.api.mobile.v2.model.Model2NotiList;
import com.talnoria.api.mobile.v2.model.Model2QNAList;
import com.talnoria.api.mobile.v2.model.Model2QNAWrite;
import com.talnoria.api.mobile.v2.request.Request2Attend;
import com.talnoria.api.mobile.v2.request.Request2Check;
import com.talnoria.api.mobile.v2.request.Request2Login;
import com.talnoria.api.mobile.v2.request.Request2NotiList;
import com.talnoria.api.mobile.v2.request.Request2QNAList;
import com.talnoria.api.mobile.v2.request.Request2QNAWrite;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.testing.Reply;
import com.talnoria.testing.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The app's Volley and Retrofit requests against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class MobileApiTest {
    private static final String USER = "student1";
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private String token;

    @Before
    public void setUp() {
        server = StubServers.get();
        token = server.token(USER);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String hash(String timestamp, String token) {
        return HashHelper.generateHash(USER, Long.parseLong(timestamp), token);
    }

    private Model2Attend attend(String token) throws InterruptedException {
        Reply<Model2Attend> reply = new Reply<>();
        String ts = now();
        new Request2Attend<>(context, Model2Attend.class, false, reply, USER, ts, hash(ts, token)).request(false);
        return reply.await();
    }

    @Test
    public void checkPostsWithoutParamsAndGetsTheBizInfo() throws Exception {
        Reply<Model2Check> reply = new Reply<>();
        new Request2Check<>(context, USER, Model2Check.class, false, reply).request(false);
        Model2Check check = reply.await();

        assertEquals(0, check.code);
        assertTrue(check.result.data.getBizInfoMap().containsKey("DEFAULT"));
        StubServer.Logged sent = server.requests("mapi.lecture-portal.example", "/api/v2/auth/check").get(0);
        assertEquals("POST", sent.method);
        assertEquals("android", sent.headers.get("os_type"));
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Reply<Model2Login> good = new Reply<>();
        new Request2Login<>(context, Model2Login.class, false, good, USER, "pass1234").request(false);
        assertEquals(0, good.await().code);
        assertEquals(token, good.response.result.data.token);

        Reply<Model2Login> wrong = new Reply<>();
        new Request2Login<>(context, Model2Login.class, false, wrong, USER, "wrong-pass").request(false);
        assertEquals(-1, wrong.await().code);
        assertNull(wrong.response.result.data);
        assertFalse(wrong.response.result.message.isEmpty());
    }

    @Test
    public void attendanceNeedsTheUsersTokenAndCountsOnceADay() throws Exception {
        assertEquals(-2, attend(server.token("student2")).code);

        Model2Attend first = attend(token);
        assertEquals(0, first.code);
        assertEquals("SUCCESS", first.result.data.status);

        Model2Attend second = attend(token);
        assertEquals("FAIL", second.result.data.status);
        assertEquals(first.result.data.result.length, second.result.data.result.length);
        assertFalse(second.result.data.resultMsg.isEmpty());
    }

    @Test
    public void noticeListHoldsTheShownNotices() throws Exception {
        Reply<Model2NotiList> reply = new Reply<>();
        String ts = now();
        new Request2NotiList<>(context, Model2NotiList.class, false, reply, "Y", "all", "", "", USER, ts, hash(ts, token)).request(false);
        Model2NotiList list = reply.await();

        assertEquals(0, list.code);
        assertTrue(list.result.data.list.length > 0);
        assertEquals(list.result.data.count, list.result.data.list.length);
        for (Model2NotiList.Notice notice : list.result.data.list) {
            assertEquals("Y", notice.display_yn);
            assertNotNull(notice.notice_title);
        }
    }

    @Test
    public void qnaWrittenShowsInTheListAndDetails() throws Exception {
        String title = "적분 질문";
        String content = "<p>정적분에서 \"넓이\"는 언제 음수인가요?</p>";
        Reply<Model2QNAWrite> write = new Reply<>();
        String ts = now();
        new Request2QNAWrite<>(context, Model2QNAWrite.class, false, write, "DEFAULT", "501", title, content, "PUBLIC", USER, ts, hash(ts, token)).request(false);
        assertEquals(0, write.await().code);
        String documentSrl = write.response.result.data.document_srl;

        Reply<Model2QNAList> list = new Reply<>();
        new Request2QNAList<>(context, Model2QNAList.class, false, list, "DEFAULT", "501", USER, "", "", USER, ts, hash(ts, token)).request(false);
        Model2QNAList.BBS newest = list.await().result.data.result_list[0];
        assertEquals(documentSrl, newest.document_srl);
        assertEquals(title, newest.title);

        MAPIHeadersMap headers = new MAPIHeadersMap();
        headers.put(MAPIHeadersMap.KEY_USER_ID, USER);
        headers.put(MAPIHeadersMap.KEY_TIMESTAMP, ts);
        headers.put(MAPIHeadersMap.KEY_REQUEST_HASH, hash(ts, token));
        QNADetailsResponse details = new MAPIRepositoryImpl(new MAPIClient()).requestQNADetails(headers, documentSrl).blockingFirst();
        assertEquals(0, details.getCode());
        QNADetailsResponse.Content question = details.getResult().getData().getContent();
        assertEquals(title, question.getTitle());
        assertEquals(content, question.readContent());
        assertTrue(question.readQuestionInfo().startsWith("stude*** / 20"));
        assertEquals("답변 대기", details.getResult().getData().readAnswerState());
    }
}
