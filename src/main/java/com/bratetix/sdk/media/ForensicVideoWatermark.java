/*
 * Produces forensic watermark bitmaps from a native engine: initialize creates or reuses a native
 * instance, prepares it for streaming or download use, then sizes the pattern for the current
 * display and sets up a shared buffer and an int array. getBitmap has the engine render one
 * numbered pattern into that buffer and copies it into an ARGB bitmap. setDisplaySize must come
 * before initialize, since the size is read there, and release frees the instance.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bratetix.sdk.media.util.Log;

import java.nio.ByteBuffer;

public class ForensicVideoWatermark {
	private int	  ALPHA = 2;
	private String mKey;
	private String mExpireDate;
	private ByteBuffer mBuffer;
	private int[] mIntArray;
	private int				mDisplayWidth;
	private int				mDisplayHeight;
	private int				mWatermarkWidth;
	private int				mWatermarkHeight;
	private Context 		mContext;
	private BratetixStorage 	mBratetixStorage;
	/**
	 * Native instance; 0 means none, and -1 or -2 from vwm_initialize are error codes that are
	 * reset to 0 after being returned.
	 */
	private long 			mVMInstance;
	protected static final float FRAME_RATE = 10;
	private final String TAG = "ForensicVideoWatermark";

	native private long vwm_initialize (Object the_context, long storage, String key, String expire_date, String package_name);
	native private void vwm_free (long the_instance);
	native private int vwm_ins_init (long the_instance, int alpha, float frame_rate, long message);
	native private int vwm_cache_check (long the_instance, int alpha, long message);
	native private int vwm_get_pattern_size (long model, int width, int height);
	native private Object vwm_get_byte_buffer(long ins);
	native private int vwm_pattern_generator(long the_instance, int sequence);
	native private int vwm_ins_init_download (long the_instance, int alpha, float frame_rate, long message);
	native private int vwm_pattern_generator_download(long the_instance, int sequence);

    protected ForensicVideoWatermark(Context application_context, BratetixStorage bratetix_storage, String key, String expire_date) {
		System.loadLibrary("crypto");
		System.loadLibrary("ssl");
		System.loadLibrary("curl");
		System.loadLibrary("BratetixMedia_VWM");
		mContext = application_context;
		mBratetixStorage = bratetix_storage;
		mKey = key;
		mExpireDate = expire_date;
	}

	protected void setAlpha(int alpha) {
	    ALPHA = alpha;
	}

	protected int downloadPattern(long message) {
		// Unlike initialize, this always creates a new instance and overwrites any existing
		// handle.
		mVMInstance = vwm_initialize (mContext, mBratetixStorage.getNativeInstance(), mKey, mExpireDate, mContext.getPackageName());
		
		if (mVMInstance == -2 || mVMInstance == -1) {
			int error = (int)mVMInstance;
			mVMInstance = 0;
			return error;
		}
		
		int result = vwm_ins_init_download(mVMInstance, ALPHA, FRAME_RATE, message);
		if (result != 0) {
			// Nonzero native results are offset by 11000, e.g. 5 becomes -10995.
			return (result - 11000);
		}
		
		return 0;
	}
	
	protected int initialize(boolean isDownload, long msg) {
		Log.d(TAG, String.format("isDownload %b msg 0x%x alpha %d", isDownload, msg, ALPHA));
		if (mVMInstance == 0) {
			mVMInstance = vwm_initialize (mContext, mBratetixStorage.getNativeInstance(), mKey, mExpireDate, mContext.getPackageName());
		}
		
		if (mVMInstance == -2 || mVMInstance == -1) {
			int error = (int)mVMInstance;
			mVMInstance = 0;
			return error;
		}
		
		int result;
	    if (isDownload) {
	    	result = vwm_cache_check(mVMInstance, ALPHA, msg);
	    	// A cache check of -110 (-11110 after the offset) triggers a download init and a
	    	// second check; any other value is used directly.
	    	if ((result - 11000) == -11110) {
	    		result = vwm_ins_init_download(mVMInstance, ALPHA, FRAME_RATE, msg);
	    		if (result != 0) {
					return (result - 11000);
				}
	    		result = vwm_cache_check(mVMInstance, ALPHA, msg);
			}
	    } else {
		    result = vwm_ins_init(mVMInstance, ALPHA, FRAME_RATE, msg);
		}
		
		if (result != 0) {
			return (result - 11000);
		}
		
		int waterMarkSize = vwm_get_pattern_size(mVMInstance, mDisplayWidth, mDisplayHeight);
		// Width and height come packed in one int, width in the high 16 bits and height in the low
		// 16; e.g. 0x00400020 gives 64 by 32.
		mWatermarkWidth = (waterMarkSize >> 16) & 0xFFFF;
		mWatermarkHeight = waterMarkSize & 0xFFFF;
		mBuffer = (ByteBuffer)vwm_get_byte_buffer(mVMInstance);
		// One int per pixel; getBitmap refills this from mBuffer on each frame.
		mIntArray = new int[mWatermarkWidth*mWatermarkHeight];
		return 0;
	}

	protected void release() {
		if (mVMInstance == 0) {
			return;
		}
		vwm_free(mVMInstance);
		mVMInstance = 0;
	}
	
	protected void setDisplaySize(int width, int height) {
		mDisplayWidth = width;
		mDisplayHeight = height;
	}
	
	protected Bitmap getBitmap(boolean isDownload, int sequence) {
		if (isDownload) {
			vwm_pattern_generator_download(mVMInstance, sequence);
		} else {
			vwm_pattern_generator(mVMInstance, sequence);
		}
		
		// Reads the buffer as ints and copies width times height values, the array's length, into
		// mIntArray.
		mBuffer.asIntBuffer().get(mIntArray);
		Bitmap bitmap = Bitmap.createBitmap(mIntArray, mWatermarkWidth, mWatermarkHeight, Bitmap.Config.ARGB_8888);
		return bitmap;
	}

}
