/*
 * Watches whether the microphone can be opened for recording and raises a protect notice when it
 * cannot, optionally muting the music stream while that notice stands. The protect lifecycle
 * methods stop any running MicCheckThread and, on start or resume, begin a new one. Each thread
 * calls isMicAvailable about once a second and writes the shared status, audioManager and
 * savedVolume fields. pauseProtect writes savedVolume back to the music stream when volumeRestore
 * is set. Only the newest thread is kept in micThread; a stopped one finishes its current pass on
 * its own.
 */
package com.dalvilia.mcm.module;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.dalvilia.common.util.LogMsg;

final class AudioModule extends TMCMModule
{
  /**
   * Probe recorder used only inside isMicAvailable, which releases it and sets it back to null
   * before returning.
   */
  private AudioRecord audioRecord = null;

  private int sampleRate = 44100;

  private MicCheckThread micThread = null;

  /**
   * audioManager is set by MicCheckThread only when it mutes; savedVolume holds the last non-zero
   * music volume it saw; volumeRestore controls both the mute and the restore in pauseProtect.
   */
  AudioManager audioManager = null;
  int savedVolume;
  boolean volumeRestore = false;

  protected AudioModule(Context applicationContext, TMCMCore tmcmCore, ProtectCallback callback, boolean isUsed)
  {
    // 17 is passed to the base constructor as this module's type number.
    super(17, applicationContext, tmcmCore, callback, isUsed);
  }



  /**
   * stopThread only clears the old thread's running flag, so that thread exits after its current
   * one-second pass while the new one is already polling.
   */
  private void restartMicThread()
  {
    LogMsg.d("<< stopCheckMicThread >>");
    if (this.micThread != null)
    {
      this.micThread.stopThread();
      this.micThread = null;
    }
    this.micThread = new MicCheckThread(this);
    this.micThread.start();
  }

  // opens and starts a recorder to see whether the microphone is free
  final boolean isMicAvailable()
  {
    // Runs on the MicCheckThread, so the audio priority applies to that polling thread.
    Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
    int[] sampleRates = { 8000, 11025, 16000, 22050, 44100 };
    int sampleRate = 0;
    int rate;
    // Keeps the last listed rate with a positive minimum buffer size, so a device accepting all
    // five ends with 44100; if none qualify, sampleRate stays 0.
    for (int sample : sampleRates)
    {
      rate = AudioRecord.getMinBufferSize(sample, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

      if (rate > 0)
      {
        sampleRate = sample;
      }
    }

    int bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    // On an error result of getMinBufferSize the fallback is two bytes per sample for one second.
    if ((bufferSize == AudioRecord.ERROR) || (bufferSize == AudioRecord.ERROR_BAD_VALUE))
    {
      // With sampleRate 44100 this gives 88200 bytes.
      bufferSize = sampleRate * 2;
    }

    // Cleared only when the new recorder is not stopped or fails to reach RECORDING after
    // startRecording; an exception leaves it true.
    boolean bResult = true;
    try
    {
      // Releases a recorder left over from an earlier call before replacing it.
      if (this.audioRecord != null)
      {
        LogMsg.w(new StringBuilder().append("<< validateMicAvailability >> recorder not null : ").toString());
        this.audioRecord.release();
      }
      this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, bufferSize);

      if (this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
        bResult = false;
      }
      this.audioRecord.startRecording();

      // A state other than RECORDING after startRecording is treated as the microphone being held
      // elsewhere.
      if (this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
        this.audioRecord.stop();
        bResult = false;
      }
      this.audioRecord.stop();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on every path, including after an exception, so the microphone is not held between
      // checks.
      if (this.audioRecord != null)
      {
        LogMsg.w(new StringBuilder().append("<< validateMicAvailability >> getRecordingState : ").append(this.audioRecord.getRecordingState()).toString());
        this.audioRecord.release();
      }
      this.audioRecord = null;
    }
    return bResult;
  }




  /**
   * Stops the checker without starting another; status and the saved volume are left as they are.
   */
  public final void stopMicThread()
  {
    LogMsg.d("<< stopCheckMicThread >>");
    if (this.micThread != null)
    {
      this.micThread.stopThread();
      this.micThread = null;
    }
  }

  /**
   * Must be set before a notice is raised, since MicCheckThread reads it at that moment to decide
   * whether to mute.
   */
  public final void setVolumeRestore(boolean volumeRestore) {
    this.volumeRestore = volumeRestore;
  }

  @Override
  protected final void pauseProtect()
  {
    LogMsg.d("<< stopCheckMicThread >>");
    if (this.micThread != null)
    {
      this.micThread.stopThread();
      this.micThread = null;
    }

    // audioManager is assigned only by MicCheckThread after a mute, so the try/catch also covers
    // the case where it is still null.
    if (this.volumeRestore) {
      try {
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, AudioManager.FLAG_PLAY_SOUND);

        LogMsg.w(new StringBuilder().append("<< START AudioRecode pauseProtect >> streamVolume : ").append(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)).toString());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    stopProtect();
  }

  @Override
  protected final void resumeProtect()
  {
    // Base resume runs first, then a fresh checker is started.
    super.resumeProtect();
    LogMsg.w("<< RESUME AudioRecode Protect >>");
    restartMicThread();
  }

  @Override
  protected final void startProtect()
  {
    // Base start runs first; any earlier checker is stopped before a new one begins.
    super.startProtect();
    LogMsg.w("<< START AudioRecode Protect >>");
    LogMsg.d("<< stopCheckMicThread >>");
    if (this.micThread != null)
    {
      this.micThread.stopThread();
      this.micThread = null;
    }
    this.micThread = new MicCheckThread(this);
    this.micThread.start();
  }

  @Override
  protected final void stopProtect()
  {
    super.stopProtect();
  }
}
