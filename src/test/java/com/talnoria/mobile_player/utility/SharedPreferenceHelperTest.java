package com.talnoria.mobile_player.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedVideoQualityOfZeroIsTakenAsOneAndSaved() {
        SharedPreferenceHelper.saveVideoQuality(context, 0);
        assertEquals(1, SharedPreferenceHelper.loadVideoQuality(context));
        assertEquals(1, SharedPreferenceHelper.loadInt(context, "PREF_SETTING_VIDEO_QUALITY", -1));
    }

    @Test
    public void loggedInOnlyWithAToken() {
        assertFalse(SharedPreferenceHelper.isLoggedIn(context));
        SharedPreferenceHelper.saveString(context, "PREF_TOKEN", "token");
        assertTrue(SharedPreferenceHelper.isLoggedIn(context));
    }

    @Test
    public void noticeIdsAccumulate() {
        SharedPreferenceHelper.appendNoticeId(context, "1");
        SharedPreferenceHelper.appendNoticeId(context, "2");
        Set<String> ids = SharedPreferenceHelper.loadNoticeIdList(context);
        assertEquals(Set.of("1", "2"), ids);
    }
}
