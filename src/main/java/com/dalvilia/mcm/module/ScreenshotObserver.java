/*
 * Content observer for a TMCMScreenshotDetector. For each change whose URI contains the detector's
 * uriMatcher, it queries that URI for the newest row. If that row's file was modified at or after
 * the detector's startTime, the path goes to the module's createBitmapFile. When reporting is
 * enabled, an event log is sent for any row found, whether or not the time check passed. The
 * cursor is closed on both the normal and the exception paths.
 */
package com.dalvilia.mcm.module;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dalvilia.common.util.LogMsg;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ScreenshotObserver extends ContentObserver
{
    private TMCMScreenshotDetector detector;

    ScreenshotObserver(TMCMScreenshotDetector screenshotDetector, Handler handler)
    {
        super(null);
        this.detector = screenshotDetector;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri)
    {
        Log.d("ScreenshotDetector", "onChange: " + selfChange + ", " + uri.toString());
        Log.d("ScreenshotDetector", "EXTERNAL_CONTENT_URI_MATCHER: " + this.detector.uriMatcher);
        Log.d("ScreenshotDetector", "matches : " + uri.toString().matches(this.detector.uriMatcher));
        Log.d("ScreenshotDetector", "contains : " + uri.toString().contains(this.detector.uriMatcher));
        // contains decides, not matches. The matches value logged above treats uriMatcher as a
        // regular expression that must cover the whole URI, while contains accepts any URI holding
        // it as a substring, such as an item URI ending in /123 under the matched base.
        if (uri != null && uri.toString().contains(this.detector.uriMatcher))
        {
            Cursor cursor = null;
            try
            {
                // Sorting by date_added descending puts the most recently added row first, and
                // moveToFirst reads that row.
                cursor = this.detector.resolver.query(uri, this.detector.projection, null, null, "date_added DESC");
                if (cursor != null && cursor.moveToFirst())
                {
                    Log.d("ScreenshotDetector", "contains : 22");
                    String dataPath = cursor.getString(cursor.getColumnIndex("_data"));
                    long dataTake = cursor.getLong(cursor.getColumnIndex("date_added"));
                    long startTime = this.detector.startTime;
                    Log.d("ScreenshotDetector", "path: " + dataPath + ", dateAdded: " + dataTake + ", startTime: " + startTime);
                    File f = new File(dataPath);
                    // For a missing file lastModified is 0, which formats to a 1970 value and so
                    // falls below any later start time.
                    Date mod = new Date(f.lastModified());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    // lastModified becomes a yyyyMMddHHmmss number, for example 20240101123000,
                    // the form of the protection start time that it is compared with.
                    long lastModified = Long.parseLong(formatter.format(mod));
                    LogMsg.i("File last modified : " + lastModified + ", protect start time : " + startTime);
                    // Both values are 14 fixed-width digits ordered from year down to second, so a
                    // numeric comparison orders them the same way as time.
                    if (lastModified >= startTime)
                    {
                        this.detector.module.createBitmapFile(dataPath);
                    }
                    if (this.detector.reportEnabled)
                    {
                        for (int count = 0; count < 3; count++)
                        {
                            try
                            {
                                // A return of 0 ends the retries, and an exception is printed and
                                // also ends them.
                                if (this.detector.module.putEventLog("A015") == 0)
                                {
                                    break;
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                }
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            catch (Throwable th)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                // Only Exceptions are swallowed above. Any other Throwable is rethrown after the
                // cursor is closed.
                throw th;
            }
        }
        super.onChange(selfChange, uri);
    }
}
