package com.talnoria.drmpdfview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.talnoria.api.mobile.v2.model.Model2LectureWithProgress;
import com.talnoria.api.mobile.v2.request.Request2LectureWithProgress;
import com.talnoria.drmpdfview.pdf.utils.PDFPathConstants;
import com.talnoria.drmpdfview.pdf.utils.SecretFilePDFUtils;
import com.talnoria.drmpdfview.pdf.view.PDFViewerActivity;
import com.talnoria.mobile_player.activity.LectureActivity;
import com.talnoria.mobile_player.product_course.CourseItem;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.testing.AppRunner;
import com.talnoria.testing.Reply;
import com.talnoria.testing.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The e-book path of the lecture list: course 3003 opens with its one lecture counted and no error;
 * tapping student1's e-book lecture 7201 logs the view, the encrypted PDF downloads from the file host,
 * and PDFViewerActivity decrypts it and shows its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class EbookViewerTest {
    private static final String USER = "student1";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private String token;

    @Before
    public void setUp() {
        server = StubServers.get();
        token = server.token(USER);
        // The device has room for the file, and the system binds FileDownloader's service.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void tappingTheEbookLectureLogsTheViewDownloadsDecryptsAndShowsIt() throws Exception {
        Model2LectureWithProgress.Lecture lecture = ebookLecture();
        StubServers.logIn(USER);
        CourseItem course = new CourseItem(USER, "DEFAULT", 1002, 3003, 5003, "수학 단과", "수학 워크북",
                "김수학", "", "", "", "", 4002, "SG", 1764547200000L, 1830297600000L, 1764633600000L, 501, "e-BK");
        LectureActivity lectures = Robolectric.buildActivity(LectureActivity.class,
                new Intent(app, LectureActivity.class).putExtra("EXTRA_COURSE_ITEM", course)).setup().get();
        RecyclerView list = lectures.findViewById(com.talnoria.mobile_player.R.id.recyclerview_list);
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 1;
        });
        // the course opens with no error dialog, and the header counts its one lecture
        assertEquals(null, AppRunner.dialogTexts());
        assertEquals("총 1강", ((TextView) lectures.findViewById(com.talnoria.mobile_player.R.id.textview_lecture_total_count)).getText().toString());
        list.getChildAt(list.getChildCount() - 1).findViewById(com.talnoria.mobile_player.R.id.linearlayout_item).performClick();

        // the view is logged, the encrypted file is saved, and its completion opens the viewer
        waitFor(() -> shadowOf(lectures).peekNextStartedActivity() != null);
        assertEquals(1, server.requests("mapi.lecture-portal.example", "/api/v2/media_token/ebook_view_logging/7201/3003/5003/4002/").size());
        String fileName = lecture.main_book_filename.substring(lecture.main_book_filename.lastIndexOf('/') + 1);
        File filesDir = app.getFilesDir();
        byte[] stored = Files.readAllBytes(PDFPathConstants.INSTANCE.getEncryptedPdfFileObject(filesDir, fileName).toPath());
        assertArrayEquals(StubServer.encryptEbook(server.ebookPdf(fileName), lecture.enc_key, lecture.enc_init_vector), stored);
        Intent viewer = shadowOf(lectures).getNextStartedActivity();

        ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class, viewer).setup();
        PDFViewerActivity activity = controller.get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_image_viewer_view)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);

        TextView index = activity.findViewById(R.id.text_index);
        assertEquals("1 / 1", index.getText().toString());
        Bitmap firstPage = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // the one-page A4 e-book (595 x 842 points), drawn white by the renderer's stand-in
        assertEquals(595f / 842f, (float) firstPage.getWidth() / firstPage.getHeight(), 0.01f);
        assertEquals(Color.WHITE, firstPage.getPixel(firstPage.getWidth() / 2, firstPage.getHeight() / 2));
        // the page images on disk are encrypted, and go when the viewer closes; the e-book stays
        File pageFile = new File(PDFPathConstants.INSTANCE.getPreviewBitmapPath(filesDir), SecretFilePDFUtils.INSTANCE.getBitmapName(fileName, 0));
        assertFalse(new String(Files.readAllBytes(pageFile.toPath()), "ISO-8859-1").startsWith("\u0089PNG"));
        controller.pause().stop().destroy();
        assertFalse(pageFile.exists());
        assertTrue(PDFPathConstants.INSTANCE.getEncryptedPdfFileObject(filesDir, fileName).exists());
    }

    @Test
    public void aWrongKeyShowsNoPageAndLeavesNoPlainPdf() throws Exception {
        Model2LectureWithProgress.Lecture lecture = ebookLecture();
        String fileName = "ebook_7201.pdf";
        File filesDir = app.getFilesDir();
        Files.write(PDFPathConstants.INSTANCE.getEncryptedPdfFileObject(filesDir, fileName).toPath(),
                StubServer.encryptEbook(server.ebookPdf(fileName), lecture.enc_key, lecture.enc_init_vector));

        PDFViewerActivity activity = Robolectric.buildActivity(PDFViewerActivity.class,
                PDFViewerActivity.Companion.newIntent(app, fileName, lecture.enc_init_vector, "wrong-key-16chrs")).setup().get();
        waitFor(() -> activity.findViewById(R.id.progress_loading).getVisibility() != android.view.View.VISIBLE);

        assertEquals(android.view.View.GONE, activity.findViewById(R.id.view_image_viewer_view).getVisibility());
        assertFalse(PDFPathConstants.INSTANCE.getDecryptedPdfFileObject(filesDir, fileName).exists());
    }

    /** Lecture 7201 as the lecture list gets it (LectureViewModel.request2Lecture). */
    private Model2LectureWithProgress.Lecture ebookLecture() throws InterruptedException {
        Reply<Model2LectureWithProgress> reply = new Reply<>();
        String ts = now();
        new Request2LectureWithProgress<>(app, Model2LectureWithProgress.class, false, reply,
                "3003", "5003", USER, ts, HashHelper.generateHash(USER, Long.parseLong(ts), token)).request(false);
        Model2LectureWithProgress.Lecture lecture = reply.await().result.data.lectureList[0];
        assertEquals(7201, lecture.lecture_id);
        assertNotNull(lecture.enc_key);
        return lecture;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Runs the main looper (FileDownloader and Glide post with delays) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
