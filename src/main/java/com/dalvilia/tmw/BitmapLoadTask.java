/*
 * Downloads one image on a background thread and, on the UI thread, sets it into the service's
 * imageView. Any failure is printed and gives a null bitmap, which is still passed to
 * setImageBitmap.
 */
package com.dalvilia.tmw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 비트맵 로더
 *
 */
final class BitmapLoadTask extends AsyncTask<URL, Void, Bitmap>
{
    private TMWService service; //서비스

    /**
     * 초기화
     *
     * @param s 서비스
     */
    BitmapLoadTask(TMWService s)
    {
        service = s;
    }

    /**
     * 비트맵 다운로드
     *
     * @param urls
     * @return 비트맵
     */
    private static Bitmap downloadBitmap(URL... urls)
    {
        // Stays null when any step throws or when decodeStream cannot decode the data.
        Bitmap bitmap = null;
        InputStream is = null;
        BufferedInputStream bis;
        URLConnection conn;

        try
        {
            // Only urls[0] is used and extra URLs are ignored; an empty array throws inside the
            // try, so the result is null.
            conn = urls[0].openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /*
     * 백그라운드로 실행되는 메인 로직
     */
    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Bitmap doInBackground(URL... params)
    {
        return BitmapLoadTask.downloadBitmap(params);
    }

    /*
     * 백그라운드의 결과값 작업
     */
    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Bitmap result)
    {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, which is why the view can be updated here.
        service.imageView.setImageBitmap(result);
    }
}
