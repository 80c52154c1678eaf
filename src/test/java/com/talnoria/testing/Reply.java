package com.talnoria.testing;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.volley.RequestListener;

/** The one callback that ends a request; Volley delivers it on the main looper. */
public final class Reply<T> implements RequestListener<T> {
    public T response;
    private VolleyError error;
    private boolean done;

    @Override public void onResponse(T response) { this.response = response; done = true; }
    @Override public void onError(VolleyError error) { this.error = error; done = true; }
    @Override public void onCanceled() { done = true; }

    public T await() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", done);
        assertNull("network error: " + error, error);
        return response;
    }
}
