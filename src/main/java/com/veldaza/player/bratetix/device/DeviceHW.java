/*
 * Turns raw key events from one tablet model's extra hardware button and horizontal touch strip
 * into click, long-press and slide callbacks on a MovieActivity, and drives a system screenshot
 * service whose output directory it later deletes. Every public method does nothing unless the
 * constructor found the expected Build.MODEL. Touch positions come from a sysfs file and are split
 * into left, center and right areas. Press state lives in fields and java.util.Timer instances: a
 * timer that fires first means a long press, and a release that finds it still pending means a
 * click. A screenshot binds to the service, sends one request, waits for a reply or a 5 s timeout,
 * and schedules removal of the whole directory 8 s after the request.
 */
package com.veldaza.player.bratetix.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.veldaza.player.bratetix.movie.MovieActivity;
import com.veldaza.player.bratetix.util.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceHW {

	private static final String DEVICE_STPAD3_MODEL_NAME = "ST-PAD3";

	private static final int HW_BUTTON_SCAN_CODE = 195;
	private static final int HW_BUTTON_LONG_PRESS_TIME_MS = 500;
	private static final int HW_BUTTON_STATUS_NONE = -1;
	private static final int HW_BUTTON_STATUS_DOWN = 1;
	/**
	 * Touch down and touch up share scan code 196, so onKeyDown treats it as a press and onKeyUp
	 * treats it as a release.
	 */
	private static final int HW_TOUCH_DOWN_SCAN_CODE = 196;
	private static final int HW_TOUCH_MOVE_SCAN_CODE = 197;
	private static final int HW_TOUCH_UP_SCAN_CODE = 196;
	/**
	 * Slider positions run from 0 to 223; getHWTouchArea gives the first and last 30 values (the
	 * button size) to the left and right areas and the rest to the center.
	 */
	private static final int HW_TOUCH_HVALUE_START = 0;
	private static final int HW_TOUCH_HVALUE_END = 223;
	private static final int HW_TOUCH_HVALUE_BUTTON_SIZE = 30;
	private static final int HW_TOUCH_HVALUE_NONE = -1;
	private static final int HW_TOUCH_AREA_NONE = -1;
	private static final int HW_TOUCH_AREA_LEFT = 1;
	private static final int HW_TOUCH_AREA_CENTER = 2;
	private static final int HW_TOUCH_AREA_RIGHT = 3;
	private static final int HW_TOUCH_AREA_LEFT_LONG_PRESS_TIME_MS = 500;
	private static final int HW_TOUCH_AREA_RIGHT_LONG_PRESS_TIME_MS = 500;

	/**
	 * The request waits this long for a reply before unbinding; the deletion delay below is
	 * counted from when the request is sent.
	 */
	private static final long SCREENSHOT_TIMEOUT_MS = 5000; // ms
	private static final long TO_REMOVE_SCREENSHOT_TIMEOUT_MS = 8000; // ms

	private Context mContext;
	/**
	 * Set once in the constructor; when false, every public method does nothing and both key
	 * handlers return false.
	 */
	private boolean mIsDeviceChecked = false;
	private int mHWButtonStatus = HW_BUTTON_STATUS_NONE;
	/**
	 * Position read at touch down, or -1 when no touch is tracked; it blocks repeated downs and
	 * enables move handling.
	 */
	private int mHWTouchDownHValue = HW_TOUCH_HVALUE_NONE;
	private int mHWTouchDownHArea = HW_TOUCH_AREA_NONE;
	/**
	 * Each timer is non-null while its long press is pending; each TimerTask nulls its own field
	 * before calling back, so a release that finds null knows the long press already fired.
	 */
	private Timer mHWButtonTimer;
	private Timer mHWTouchAreaLeftTimer;
	private Timer mHWTouchAreaRightTimer;

	/**
	 * Non-null while a screenshot request is outstanding; takeScreenshot refuses new requests
	 * until the reply handler or mScreenshotTimeout clears it.
	 */
	private ServiceConnection mScreenshotConnection = null;
	/**
	 * Created on the constructing thread, so that thread needs a Looper; the timeout and the reply
	 * handler both run on this looper.
	 */
	private Handler mScreenshotHandler = new Handler();

	private Timer mToRemoveScreenshotTimer = null;
	/**
	 * Directory of the most recent request, deleted again by destroy.
	 */
	private File mScreenshotDir = null;

	public DeviceHW(Context context) {
		mContext = context;
		mIsDeviceChecked = checkModelName();
	}

	/**
	 * Compares Build.MODEL exactly and case-sensitively; any exception, such as one from a null
	 * model, gives false.
	 */
	public static boolean checkModelName() {
		boolean result = false;
		try {
			if (Build.MODEL.equals(DEVICE_STPAD3_MODEL_NAME)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Cancels any pending long-press timer and marks the button released; runs after every button
	 * key-up.
	 */
	private void initHWButtonStatus() {
		if (mHWButtonTimer != null) {
			mHWButtonTimer.cancel();
			mHWButtonTimer = null;
		}
		mHWButtonStatus = HW_BUTTON_STATUS_NONE;
	}

	/**
	 * Cancels both area timers and forgets the down position and area, so later moves are ignored
	 * and a later release matches no area.
	 */
	private void initHWTouchStatus() {
		if (mHWTouchAreaLeftTimer != null) {
			mHWTouchAreaLeftTimer.cancel();
			mHWTouchAreaLeftTimer = null;
		}
		if (mHWTouchAreaRightTimer != null) {
			mHWTouchAreaRightTimer.cancel();
			mHWTouchAreaRightTimer = null;
		}
		mHWTouchDownHValue = HW_TOUCH_HVALUE_NONE;
		mHWTouchDownHArea = HW_TOUCH_AREA_NONE;
	}

	/**
	 * Returns true for the button, touch-down and touch-move scan codes on the checked model, even
	 * when current state makes it ignore the event, and false otherwise. Example: a touch down
	 * reading 10 lands in the left area and starts the 500 ms left timer.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event, final MovieActivity movieActivity) {
		boolean result = false;
		if (mIsDeviceChecked && event != null) {
			try {
				switch (event.getScanCode()) {
					case HW_BUTTON_SCAN_CODE:
						// Held-key repeats arrive as further downs; only the first one starts a
						// timer.
						if (mHWButtonStatus == HW_BUTTON_STATUS_NONE) {
							mHWButtonStatus = HW_BUTTON_STATUS_DOWN;
							Debug.log("[DeviceHW] [HW_BUTTON] DOWN");
							if (mHWButtonTimer != null) {
								mHWButtonTimer.cancel();
								mHWButtonTimer = null;
							}
							// The TimerTask runs on the Timer's own thread, so hwButtonLongPressed
							// reaches MovieActivity off the calling thread.
							mHWButtonTimer = new Timer();
							mHWButtonTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									mHWButtonTimer = null;
									hwButtonLongPressed(movieActivity);
								}
							}, HW_BUTTON_LONG_PRESS_TIME_MS);
						}
						result = true;
						break;

					case HW_TOUCH_DOWN_SCAN_CODE:
						// If the sysfs read fails, the value stays -1, the area is none, and the
						// next down tries again.
						if (mHWTouchDownHValue == HW_TOUCH_HVALUE_NONE) {
							mHWTouchDownHValue = getHWTouchAreaHValue(event);
							mHWTouchDownHArea = getHWTouchArea(mHWTouchDownHValue);
							Debug.log("[DeviceHW] [HW_TOUCH] DOWN => (mHWTouchDownHValue:" + mHWTouchDownHValue + ", mHWTouchDownHArea:" + mHWTouchDownHArea + ")");
							switch (mHWTouchDownHArea) {
								case HW_TOUCH_AREA_LEFT:
									if (mHWTouchAreaLeftTimer != null) {
										mHWTouchAreaLeftTimer.cancel();
										mHWTouchAreaLeftTimer = null;
									}
									mHWTouchAreaLeftTimer = new Timer();
									mHWTouchAreaLeftTimer.schedule(new TimerTask() {
										@Override
										public void run() {
											mHWTouchAreaLeftTimer = null;
											hwTouchAreaLeftLongPressed(movieActivity);
										}
									}, HW_TOUCH_AREA_LEFT_LONG_PRESS_TIME_MS);
									break;
								case HW_TOUCH_AREA_RIGHT:
									if (mHWTouchAreaRightTimer != null) {
										mHWTouchAreaRightTimer.cancel();
										mHWTouchAreaRightTimer = null;
									}
									mHWTouchAreaRightTimer = new Timer();
									mHWTouchAreaRightTimer.schedule(new TimerTask() {
										@Override
										public void run() {
											mHWTouchAreaRightTimer = null;
											hwTouchAreaRightLongPressed(movieActivity);
										}
									}, HW_TOUCH_AREA_RIGHT_LONG_PRESS_TIME_MS);
									break;
								// The center area has no timer; its down is reported at once with
								// the position.
								case HW_TOUCH_AREA_CENTER:
									hwTouchAreaCenterDown(movieActivity, mHWTouchDownHValue);
									break;
							}
						}
						result = true;
						break;

					case HW_TOUCH_MOVE_SCAN_CODE:
						if (mHWTouchDownHValue != HW_TOUCH_HVALUE_NONE) {
							int moveHValue = getHWTouchAreaHValue(event);
							int moveHArea = getHWTouchArea(moveHValue);
							Debug.log("[DeviceHW] [HW_TOUCH] MOVE => (hValue:" + moveHValue + ", area:" + moveHArea + ")");
							switch (mHWTouchDownHArea) {
								case HW_TOUCH_AREA_LEFT:
								case HW_TOUCH_AREA_RIGHT:
									// Sliding out of a side area cancels that press, so neither a
									// click nor a long press follows.
									if (moveHArea != mHWTouchDownHArea) {
										initHWTouchStatus();
									}
									break;
								case HW_TOUCH_AREA_CENTER:
									// Positions outside 0 to 223 give no area and are not
									// reported.
									if (moveHArea == HW_TOUCH_AREA_LEFT || moveHArea == HW_TOUCH_AREA_CENTER || moveHArea == HW_TOUCH_AREA_RIGHT) {
										hwTouchAreaCenterMove(movieActivity, mHWTouchDownHValue, moveHValue, HW_TOUCH_HVALUE_START, HW_TOUCH_HVALUE_END, HW_TOUCH_HVALUE_BUTTON_SIZE);
									}
									break;
							}
						}
						result = true;
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns true for the button and touch scan codes; press state is reset afterwards even when
	 * no callback fired.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event, final MovieActivity movieActivity) {
		boolean result = false;
		if (mIsDeviceChecked && event != null) {
			try {
				int scanCode = event.getScanCode();
				if (scanCode == HW_BUTTON_SCAN_CODE) {
					if (mHWButtonStatus == HW_BUTTON_STATUS_DOWN) {
						Debug.log("[DeviceHW] [HW_BUTTON] UP");
						// A null timer means the 500 ms long press already fired, so no click is
						// reported. Example: release after 300 ms gives a click, release after 600
						// ms gives only the long press.
						if (mHWButtonTimer != null) {
							mHWButtonTimer.cancel();
							mHWButtonTimer = null;
							hwButtonClicked(movieActivity);
						}
					}
					initHWButtonStatus();
					result = true;
				} else if (scanCode == HW_TOUCH_UP_SCAN_CODE) {
					int upHValue = getHWTouchAreaHValue(event);
					int upArea = getHWTouchArea(upHValue);
					Debug.log("[DeviceHW] [HW_TOUCH] UP => (hValue:" + upHValue + ", area:" + upArea + ")");
					// Switches on the area stored at touch down, not the release area; a side area
					// clicks only if the release lands in that same area.
					switch (mHWTouchDownHArea) {
						case HW_TOUCH_AREA_LEFT:
							if (upArea == HW_TOUCH_AREA_LEFT) {
								if (mHWTouchAreaLeftTimer != null) {
									mHWTouchAreaLeftTimer.cancel();
									mHWTouchAreaLeftTimer = null;
									hwTouchAreaLeftClicked(movieActivity);
								}
							}
							break;
						case HW_TOUCH_AREA_RIGHT:
							if (upArea == HW_TOUCH_AREA_RIGHT) {
								if (mHWTouchAreaRightTimer != null) {
									mHWTouchAreaRightTimer.cancel();
									mHWTouchAreaRightTimer = null;
									hwTouchAreaRightClicked(movieActivity);
								}
							}
							break;
						case HW_TOUCH_AREA_CENTER:
							if (upArea == HW_TOUCH_AREA_LEFT || upArea == HW_TOUCH_AREA_CENTER || upArea == HW_TOUCH_AREA_RIGHT) {
								hwTouchAreaCenterUp(movieActivity, upHValue);
							}
							break;
					}
					initHWTouchStatus();
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses every line of the file as hexadecimal and keeps the last, so a line "c8" gives 200,
	 * which is the right area. Returns -1 if the file cannot be read or nothing parses; if a later
	 * line fails to parse, the earlier line's value is kept.
	 */
	private int getHWTouchAreaHValue(KeyEvent event) {
		int hValue = HW_TOUCH_HVALUE_NONE;
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader("/sys/class/extertp/data"));
			String data = null;
			while ((data = bufferedReader.readLine()) != null) {
				hValue = Integer.parseInt(data, 16);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return hValue;
	}

	/**
	 * Each of these forwarders logs the event and passes it on only when an activity was given.
	 */
	private void hwButtonClicked(MovieActivity movieActivity) {
		Debug.log("[DeviceHW] hwButtonClicked()");
		if (movieActivity != null) {
			movieActivity.hwButtonClicked();
		}
	}

	private void hwButtonLongPressed(MovieActivity movieActivity) {
		Debug.log("[DeviceHW] hwButtonLongPressed()");
		if (movieActivity != null) {
			movieActivity.hwButtonLongPressed();
		}
	}

	private void hwTouchAreaLeftClicked(MovieActivity movieActivity) {
		Debug.log("[DeviceHW] hwTouchAreaLeftClicked()");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaLeftClicked();
		}
	}

	private void hwTouchAreaRightClicked(MovieActivity movieActivity) {
		Debug.log("[DeviceHW] hwTouchAreaRightClicked()");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaRightClicked();
		}
	}

	private void hwTouchAreaLeftLongPressed(MovieActivity movieActivity) {
		Debug.log("[DeviceHW] hwTouchAreaLeftLongPressed()");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaLeftLongPressed();
		}
	}

	private void hwTouchAreaRightLongPressed(MovieActivity movieActivity) {
		Debug.log("[DeviceHW] hwTouchAreaRightLongPressed()");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaRightLongPressed();
		}
	}

	private void hwTouchAreaCenterDown(MovieActivity movieActivity, int hValue) {
		Debug.log("[DeviceHW] hwTouchAreaCenterDown(" + hValue + ")");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaCenterDown(hValue);
		}
	}

	private void hwTouchAreaCenterMove(MovieActivity movieActivity, int downHValue, int moveHValue, int hValueStart, int hValueEnd, int buttonSize) {
		Debug.log("[DeviceHW] hwTouchAreaCenterMove(downHValue:" + downHValue + ", moveHValue:" + moveHValue + ", hValueStart:" + hValueStart + ", hValueEnd:" + hValueEnd + ")");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaCenterMove(downHValue, moveHValue, hValueStart, hValueEnd, buttonSize);
		}
	}

	private void hwTouchAreaCenterUp(MovieActivity movieActivity, int hValue) {
		Debug.log("[DeviceHW] hwTouchAreaCenterUp(" + hValue + ")");
		if (movieActivity != null) {
			movieActivity.hwTouchAreaCenterUp(hValue);
		}
	}

	/**
	 * Stops the screenshot timeout and the deletion timer, then deletes the last screenshot
	 * directory at once. If no screenshot was taken, mScreenshotDir is null and the resulting
	 * exception is caught in removeScreenshotDir.
	 */
	public void destroy() {
		if (mIsDeviceChecked) {
			try {
				Debug.log("[DeviceHW] destroy()");
				cancelScreenshotTimeout();
				cancelToRemoveScreenshotTimeout();
				removeScreenshotDir(mScreenshotDir);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removing a runnable that is not queued has no effect, so this can be called whether or not a
	 * request is pending.
	 */
	private void cancelScreenshotTimeout() {
		try {
			if (mScreenshotHandler != null) {
				mScreenshotHandler.removeCallbacks(mScreenshotTimeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the Timer but keeps the reference; setTimerToRemoveScreenshot replaces it, and
	 * cancelling a Timer twice does nothing.
	 */
	private void cancelToRemoveScreenshotTimeout() {
		try {
			if (mToRemoveScreenshotTimer != null) {
				mToRemoveScreenshotTimer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted when the service binds; if no reply arrives within 5 s it unbinds and clears the
	 * connection so a new screenshot can be requested.
	 */
	private final Runnable mScreenshotTimeout = new Runnable() {
		@Override
		public void run() {
			try {
				Debug.log("[DeviceHW] takeScreenshot() => SCREENSHOT_TIMEOUT_MS(" + SCREENSHOT_TIMEOUT_MS + ")");
				if (mScreenshotConnection != null) {
					mContext.unbindService(mScreenshotConnection);
					mScreenshotConnection = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Only one request runs at a time. The connection is recorded and the timeout started only
	 * when bindService returns true.
	 */
	public void takeScreenshot(final MovieActivity movieActivity, final String screenshotDir, final String screenshotFileName, final Bundle bundle) {
		if (mIsDeviceChecked) {
			try {
				if (mScreenshotConnection != null) {
					Debug.log("[DeviceHW] takeScreenshot() => return => taking screenshot...");
					return;
				}
				Debug.log("[DeviceHW] takeScreenshot(path:" + screenshotDir + screenshotFileName + ")");
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService"));
				ServiceConnection conn = new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						try {
							// A callback from a connection that has since been cleared, for
							// example by the timeout, or replaced is ignored.
							if (mScreenshotConnection != this) {
								Debug.log("[DeviceHW] takeScreenshot() => onServiceConnected() => return => taking screenshot...");
								return;
							}
							Messenger messenger = new Messenger(service);
							Message message = Message.obtain(null, 2);
							final ServiceConnection myConn = this;
							Handler handler = new Handler(mScreenshotHandler.getLooper()) {
								@Override
								public void handleMessage(Message msg) {
									try {
										// Reply code 1 is handled as success and 2 as failure; in
										// either case the connection is released below.
										switch (msg.what) {
											case 1:
												Debug.log("[DeviceHW] takeScreenshot() => SUCCESS => broadcast SCREEN_CAPTURE_RESULT intent => " + screenshotDir + screenshotFileName);

												Intent intent = new Intent("com.veldaza.intent.SCREEN_CAPTURE_RESULT");
												intent.addFlags(32);
												intent.putExtra("EXTRA_SCREENSHOT_FILE_PATH", screenshotDir + screenshotFileName);
												intent.putExtra("EXTRA_PLAY_INFO_DATA", bundle);
												movieActivity.sendBroadcast(intent);
												break;
											case 2:
												Debug.log("[DeviceHW] takeScreenshot() => FAILED");
												break;
											default:
												break;
										}
										// Unbinds only if this is still the current connection; if
										// the timeout already unbound it, nothing more happens
										// here.
										if (mScreenshotConnection == myConn) {
											movieActivity.unbindService(mScreenshotConnection);
											mScreenshotConnection = null;
											cancelScreenshotTimeout();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
							message.replyTo = new Messenger(handler);
							message.arg1 = 2;
							message.arg2 = 2;
							// This local Bundle shadows the bundle parameter only from here on;
							// the reply handler above still sends the caller's play-info bundle.
							Bundle bundle = new Bundle();
							bundle.putString("directory_path", screenshotDir);
							bundle.putString("file_name", screenshotFileName);
							message.setData(bundle);
							messenger.send(message);

							// Deletion is scheduled as soon as the request is sent, regardless of
							// the reply, and removes the whole directory rather than just the
							// file.
							mScreenshotDir = new File(screenshotDir);
							setTimerToRemoveScreenshot(screenshotDir, screenshotFileName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {}
				};
				if (movieActivity.bindService(intent, conn, 1)) {
					mScreenshotConnection = conn;
					mScreenshotHandler.postDelayed(mScreenshotTimeout, SCREENSHOT_TIMEOUT_MS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces any earlier deletion timer, so only the latest request's directory is removed by
	 * timer. The task moves to the UI thread through mContext, which must therefore be an
	 * Activity.
	 */
	private void setTimerToRemoveScreenshot(final String dirPath, final String fileName) {
		if (mIsDeviceChecked) {
			try {
				cancelToRemoveScreenshotTimeout();
				Debug.log("[DeviceHW] setTimerToRemoveScreenshot() => " + dirPath + fileName);
				mToRemoveScreenshotTimer = new Timer();
				mToRemoveScreenshotTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									File dirFile = new File(dirPath);
									if (dirFile.exists()) {
										removeScreenshotDir(dirFile);
									} else {
										Debug.log("[DeviceHW] " + dirPath + " is not exists");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}, TO_REMOVE_SCREENSHOT_TIMEOUT_MS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void removeScreenshotDir(File dir) {
		if (mIsDeviceChecked) {
			try {
				Debug.log("[DeviceHW] removeScreenshotDir => " + dir.getPath());
				deleteFileOrDirectory(dir);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes depth-first so that a directory is already empty when its own delete runs.
	 */
	private void deleteFileOrDirectory(File file) {
		if (mIsDeviceChecked) {
			try {
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					for (File child : files) {
						deleteFileOrDirectory(child);
					}
				}
				if (file.exists()) {
					// Checked before delete, because afterwards isDirectory returns false for both
					// kinds.
					boolean isFile = !file.isDirectory();
					file.delete();
					Debug.log("[DeviceHW] deleteFileOrDirectory() => " + file.getPath());
					if (isFile) {
						deleteFromMediaStore(file.getPath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes MediaStore image rows whose _data column equals the path, so the deleted file is no
	 * longer indexed; the logged number is the deleted row count.
	 */
	private void deleteFromMediaStore(String path) {
		if (mIsDeviceChecked) {
			try {
				Debug.log("[DeviceHW] deleteFromMediaStore() => " + path + " => " + mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { path }));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Example: 29 is left, 30 and 193 are center, 194 is right, and 224 or -1 give none.
	 */
	private int getHWTouchArea(int hValue) {
		int hArea = HW_TOUCH_AREA_NONE;
		if (hValue != HW_TOUCH_HVALUE_NONE) {
			if (hValue >= HW_TOUCH_HVALUE_START && hValue <= 29) {
				hArea = HW_TOUCH_AREA_LEFT;
			} else if (hValue >= 30 && hValue <= 193) {
				hArea = HW_TOUCH_AREA_CENTER;
			} else if (hValue >= 194 && hValue <= HW_TOUCH_HVALUE_END) {
				hArea = HW_TOUCH_AREA_RIGHT;
			}
		}
		return hArea;
	}

}
