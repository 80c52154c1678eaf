package com.bratetix.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.sdk.media.content.BratetixContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The media SDK's storage as Player.init leaves it with the client key and licence date of
 * Main2Activity: the engine refuses the licence, so the storage has no instance, no last error and
 * no downloads, and the calls of the download screens answer as without a storage.
 */
@RunWith(RobolectricTestRunner.class)
public class BratetixStorageLicenceTest {
    private BratetixStorage storage;

    @After
    public void tearDown() {
        if (storage != null) {
            storage.finish();
        }
    }

    private BratetixStorage initializeAsPlayerDoes(Activity activity) {
        storage = BratetixStorage.getInstance(activity);
        storage.finish();
        int result = storage.initialize("YOUR_BRATETIX_CLIENT_KEY", "2024/12/31", activity.getPackageName());
        assertEquals(-1, result);
        storage.setNetworkTimeout(10, 2);
        return storage;
    }

    @Test
    public void downloadBoxCallsAnswerAsWithoutStorage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BratetixStorage storage = initializeAsPlayerDoes(activity);

        assertEquals(0, storage.getNativeInstance());
        assertNull(storage.getLastError());
        assertTrue(storage.getDownloadContentList().isEmpty());
        assertFalse(storage.getBratetixContent(new BratetixContent(), "mck-1"));
        assertEquals(-8638, storage.download("mck-1"));
        assertEquals(-8613, storage.remove("mck-1"));
        assertEquals(-8613, storage.load("https://mobile-api.example/media/mck-1", "", new BratetixContent()));

        AtomicInteger completed = new AtomicInteger();
        storage.updateDownloadDRMInfo(new BratetixPlayerDRMUpdateListener() {
            @Override
            public void onDRMUpdateStart() {
            }

            @Override
            public void onDRMUpdateProcess(String request, String response) {
            }

            @Override
            public void onDRMUpdateComplete() {
                completed.incrementAndGet();
            }
        }, true);
        assertEquals(1, completed.get());
    }
}
