package com.dalvilia.mcm.module;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the external image store with a ScreenshotObserver (used instead of folder monitors on
 * models where those miss the captures). The observer compares file times with the protection
 * start time.
 */
final class TMCMScreenshotDetector
{
    final String uriMatcher = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    final ContentResolver resolver;
    final String[] projection = { "_data", "date_added" };
    final ScreenshotModule module;
    final boolean reportEnabled;
    final long startTime;
    private final ScreenshotObserver observer;

    TMCMScreenshotDetector(Context context, ScreenshotModule module, long startTime, TMCMModule.Callback callback)
    {
        this.resolver = context.getContentResolver();
        this.module = module;
        this.reportEnabled = module.logEnabled;
        this.startTime = startTime;
        this.observer = new ScreenshotObserver(this, new Handler(Looper.getMainLooper()));
    }

    void registerContentObserver()
    {
        this.resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.observer);
    }

    void unregisterContentObserver()
    {
        this.resolver.unregisterContentObserver(this.observer);
    }
}
