/*
 * Records voice clips from the microphone into uniquely named AMR files under one directory,
 * through a single shared instance. prepareAudio builds and starts a MediaRecorder, then calls the
 * listener's wellPrepared. release stops the recorder, keeps the file and calls recordFinish.
 * cancel stops it and deletes the file. getVoiceLevel reads the amplitude only while isPrepared is
 * true, and stopRecorder is the one place that tears the recorder down.
 */
package com.cydevan.yingzi.audio;

import android.media.MediaRecorder;

import com.cydevan.yingzi.config.SysConstant;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records a voice message with MediaRecorder (AMR narrow band) into a new file of the voice
 * folder. prepareAudio starts it (then wellPrepared), release ends and keeps it (then
 * recordFinish), cancel ends and deletes it.
 */
public class AudioRecordManager {
    /**
     * Amplitude divisor for getVoiceLevel; getMaxAmplitude stays below it, so the scaled level
     * never passes maxLevel.
     */
    private static final int MAX_AMPLITUDE = 32768;
    private static AudioRecordManager instance;

    private MediaRecorder mediaRecorder;
    private String vocDir;
    private String currentFilePath;
    private boolean isPrepared;
    private AudioStageListener listener;

    /**
     * The recording's stages.
     */
    public interface AudioStageListener {
        void wellPrepared();

        void recordFinish();
    }

    private AudioRecordManager(String dir) {
        vocDir = dir;
    }

    /**
     * dir is used only by the first call; later calls keep the first directory until setVocDir
     * changes it.
     */
    public static synchronized AudioRecordManager getInstance(String dir) {
        if (instance == null) {
            instance = new AudioRecordManager(dir);
        }
        return instance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        this.listener = listener;
    }

    public void setVocDir(String dir) {
        vocDir = dir;
    }

    /**
     * Starts recording into a new file; a failure leaves nothing recording.
     */
    public synchronized void prepareAudio() {
        try {
            // Cleared first, so getVoiceLevel returns 1 until start has succeeded.
            isPrepared = false;
            File dir = new File(vocDir);
            dir.mkdirs();
            // A random UUID name gives each recording a new file, so an earlier clip is never
            // overwritten.
            File file = new File(dir, UUID.randomUUID().toString() + SysConstant.DEFAULT_AUDIO_SUFFIX);
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isPrepared = true;
            if (listener != null) {
                listener.wellPrepared();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases a half-built recorder; currentFilePath stays set, so a later cancel can
            // still delete a partial file.
            stopRecorder();
        }
    }

    public synchronized boolean isPrepared() {
        return isPrepared;
    }

    /**
     * The current volume in 1..maxLevel.
     */
    public synchronized int getVoiceLevel(int maxLevel) {
        if (isPrepared && mediaRecorder != null) {
            try {
                // Example with maxLevel 7: amplitude 16384 gives 7*16384/32768+1 = 4, amplitude 0
                // gives 1, and 32767 gives 6+1 = 7.
                return maxLevel * mediaRecorder.getMaxAmplitude() / MAX_AMPLITUDE + 1;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Also the level when not recording or when the amplitude read throws.
        return 1;
    }

    /**
     * Ends the recording and keeps it.
     */
    public void release() {
        synchronized (this) {
            stopRecorder();
        }
        // Called outside the lock, so the listener can call back into this object without holding
        // it.
        if (listener != null) {
            listener.recordFinish();
        }
    }

    /**
     * Ends the recording and deletes it.
     */
    public synchronized void cancel() {
        stopRecorder();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public synchronized String getCurrentFilePath() {
        return currentFilePath;
    }

    private void stopRecorder() {
        isPrepared = false;
        if (mediaRecorder != null) {
            try {
                // stop throws when called too soon after start; the exception is caught so release
                // and the null reset still run.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
