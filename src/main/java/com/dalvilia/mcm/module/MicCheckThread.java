/*
 * Polls AudioModule.isMicAvailable about once a second until stopThread is called. When the
 * microphone cannot be opened and status is false, it sets status, sends a notice, optionally
 * mutes the music stream after saving its volume, and writes event log A019. Status is reset to
 * false at the end of every pass, so a microphone that stays busy raises a fresh notice each
 * second.
 */
package com.dalvilia.mcm.module;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.dalvilia.common.util.LogMsg;

final class MicCheckThread extends Thread
{
  private AudioModule module;
  /**
   * Cleared by stopThread; the loop sees it only at its next check, after the current pass and its
   * sleep.
   */
  private boolean running = true;

  MicCheckThread(AudioModule module)
  {
    this.module = module;
  }

  final void stopThread() { this.running = false;
  }

  @Override
  public final void run()
  {
    while (this.running)
    {
      boolean recordEnable = module.isMicAvailable();
      LogMsg.d(new StringBuilder().append("isUseMic : ").append(recordEnable).append(", mStatus : ").append(module.status).toString());

      if ((!module.status) && (!recordEnable))
      {
        LogMsg.w(new StringBuilder().append("@@@ Audio Recode notice @@@ isAudioVolumZero : ").append(this.module.volumeRestore).toString());
        module.status = true;
        module.noticeProtect();
        if (module.volumeRestore)
        {
          // save the music stream volume, then mute it
          ((Activity)this.module.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);

          module.audioManager = ((AudioManager)module.context.getSystemService(Context.AUDIO_SERVICE));

          int currentVolume = module.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          // A zero volume is not saved: with volume 7 the first pass saves 7 and mutes, the next
          // pass reads 0 and keeps 7 for pauseProtect to restore.
          if (currentVolume != 0)
            module.savedVolume = currentVolume;

          module.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        }

        if (module.logFlag)
        {
          // send the event log, up to three attempts
          for (int i = 0; i < 3; i++)
            try
            {
              if (this.module.core.putEventLog("A019") == 0) break;
            } catch (Exception e) {
              e.printStackTrace();
              break;
            }
        }
      }
      try
      {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      module.status = false;
    }
  }
}
