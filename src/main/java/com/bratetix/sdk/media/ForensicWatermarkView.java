/*
 * Overlays a tiled forensic watermark on a layout: start initializes the watermark for the current
 * size and posts a runnable that shows one pattern image, advances the index and reschedules
 * itself on a 100 ms grid. onLayout restarts it when the size changes after start has been called,
 * and stop cancels the runnable and frees the native instance. mLocker keeps these steps from
 * overlapping.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.sdk.media.util.Log;

public class ForensicWatermarkView extends RelativeLayout
{
	private ForensicVideoWatermark mWaterMark;
	private int				mDisplayWidth;
	private int				mDisplayHeight;
	private int       		mPatternIndex;
	private final int 		INTERVAL = 100;
	private final String TAG = "ForensicWatermarkView";
	private ImageView mWatermarkImage;
	private long mMessage;
	private Context mContext;
	private Handler mHandler;
	private long mWatermarkStartTime;
	private boolean mDownload;
	private Object mLocker = new Object();

	public ForensicWatermarkView(Context context, final BratetixStorage bratetix_storage, String key, String expire_date, boolean isDownload)
	{
		super(context);
		mHandler = new Handler();
		mContext = context;
		mDownload = isDownload;
		mWaterMark = new ForensicVideoWatermark(context, bratetix_storage, key, expire_date);
		mWatermarkImage = new ImageView(context);
		addView(mWatermarkImage, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
	
	public void setStrength(int strength) {
	    mWaterMark.setAlpha(strength);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		final int width = r-l;
		final int height = b-t;
		
		// Both width and height must differ; a change in only one dimension keeps the old size and
		// pattern.
		if (mDisplayWidth != width && mDisplayHeight != height) {
			Log.d(TAG, String.format("onLayout (%d-%d) -> (%d-%d)", mDisplayWidth, mDisplayHeight, width, height));
			mDisplayWidth = width;
			mDisplayHeight = height;
			
			// A nonzero mMessage means start has been called, so restarting rebuilds the pattern
			// for the new size.
			if (mMessage != 0) {
				stop();
				start(mMessage);
			}
		}
	}
	
	protected int start(long msg)
	{
	    synchronized (mLocker) {
	        mMessage = msg;
		
            Log.d(TAG, String.format("setDisplaySize %d-%d", mDisplayWidth, mDisplayHeight));
            mWaterMark.setDisplaySize(mDisplayWidth, mDisplayHeight);
            int result = mWaterMark.initialize(mDownload, msg);
            if (result != 0)
                return result;
		
            mHandler.post(mWatermarkRunnable);
	
            return 0;
        }
	}

	private Runnable mWatermarkRunnable = new Runnable() {
		@Override
		public void run() {
		    synchronized (mLocker) {
    			Bitmap watermarkBitmap = mWaterMark.getBitmap(mDownload, mPatternIndex);
    			BitmapDrawable drawable = new BitmapDrawable(getResources(), watermarkBitmap);
    			drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    			mWatermarkImage.setBackgroundDrawable(drawable);
    
    			mPatternIndex++;
    			long delay = INTERVAL;
    			// The delay is measured from the first frame so drift does not build up: at index
    			// 5 with the start 430 ms ago, the next run waits 500 - 430 = 70 ms.
    			if (mWatermarkStartTime == 0) {
    				mWatermarkStartTime = System.currentTimeMillis();
    			} else {
    				delay = (mPatternIndex*INTERVAL) + mWatermarkStartTime - System.currentTimeMillis();
    			}
    			mHandler.postDelayed(mWatermarkRunnable, delay);
		    }
		}
	};

	protected void stop()
	{
	    synchronized (mLocker) {
		    mHandler.removeCallbacks(mWatermarkRunnable);
		
		    mWaterMark.release();
		    // Resetting the index and start time makes the next start begin its schedule again at
		    // frame 0.
		    mPatternIndex = 0;
		    mWatermarkStartTime = 0;
	    }
	}

}
