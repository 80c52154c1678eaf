/*
 * Wraps the system AudioManager for the movie player. It requests and abandons transient audio
 * focus, steps the music-stream volume up or down, and then reports the new level to
 * MoviePlayerService. It also checks whether a wired headset or Bluetooth output is connected.
 */
package com.veldaza.player.bratetix.manager;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.veldaza.player.bratetix.movie.MoviePlayer;
import com.veldaza.player.bratetix.movie.MoviePlayerService;

public class AudioMgr {
    /**
     * VOLUME_UP and VOLUME_DOWN are the only type values adjustStreamVolume acts on; any other
     * value leaves the volume unchanged.
     */
    public final static int VOLUME_UP = 1;
    public final static int VOLUME_DOWN = 2;

    private Context mContext;
    private MoviePlayer mPlayer;

    private AudioManager mAudioManager;

    private int mSystemVolumeLevel;

    public AudioMgr(Context context, MoviePlayer player) {
        mContext = context;
        mPlayer = player;

        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mSystemVolumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void requestAudioFocus() {
        // Passes no focus-change listener and asks for transient focus, so focus is meant to be
        // held only for a short time.
        mAudioManager.requestAudioFocus(null,
        		AudioManager.STREAM_MUSIC,
        		AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(null);
    }


    public void setVolumeControl( int type ) {
        try {
            // The system volume UI is shown only while a wired headset is plugged in; otherwise
            // flags is 0 and the change happens without UI.
            int flags = (!mAudioManager.isWiredHeadsetOn()) ? 0 : AudioManager.FLAG_SHOW_UI;

            adjustStreamVolume(type, flags);

            // Display volume level
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            MoviePlayerService.setVolumeLabel(currentVolume, 10);    //max 10 level
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustStreamVolume( int type, int flags ) {
    	int direction = 0;
        try {
	        if( type == VOLUME_UP )
	    	{
	    		direction = AudioManager.ADJUST_RAISE;

		        mAudioManager.adjustStreamVolume( AudioManager.STREAM_MUSIC, direction, flags);
	    	}
	        else if( type == VOLUME_DOWN )
		    {
		    	direction = AudioManager.ADJUST_LOWER;

		        mAudioManager.adjustStreamVolume( AudioManager.STREAM_MUSIC, direction, flags);
	        }
        }
        catch(SecurityException se) {
        	se.printStackTrace();
        }
    }

    public boolean isHeadsetOn() {
        // Before API 23, AudioManager has no getDevices, so the wired and A2DP state checks are
        // used instead.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            return (mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothA2dpOn()) ? true : false;
        }
        else {
            boolean bActivated = false;
            // Returns true at the first wired headphone, wired headset, Bluetooth A2DP or
            // Bluetooth SCO output. An empty device array yields false.
            AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for( int i = 0; i < devices.length; ++i ) {
                AudioDeviceInfo device = devices[i];
                if( device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ) {
                    bActivated = true;
                    break;
                }
            }

            return bActivated;
        }
    }
}
