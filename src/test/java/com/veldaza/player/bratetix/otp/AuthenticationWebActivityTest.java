package com.veldaza.player.bratetix.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The self-validation page MovieActivity opens for a device check: it loads the page it is given
 * and closes with RESULT_OK when the page ends on the success address, whichever host serves it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationWebActivityTest {

    @Test
    public void successPageClosesTheScreenWithOk() {
        String url = "https://portal.example/self_validation/verify?path=DEVICE_APP&device_info=abc";
        AuthenticationWebActivity activity = Robolectric.buildActivity(AuthenticationWebActivity.class,
                AuthenticationWebActivity.newIntentForWebViewActivity(RuntimeEnvironment.getApplication(), url)).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://portal.example/self_validation/verify/confirm", null);
        assertFalse(activity.isFinishing());

        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://portal.example/self_validation/verify/success", null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
