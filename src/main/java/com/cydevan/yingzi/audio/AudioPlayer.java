/*
 * Plays one audio source at a time through a lazily created singleton and routes the sound to the
 * speaker, a wired headset or the earpiece. startPlayer releases any earlier MediaPlayer, builds a
 * new one for the given source, prepares it asynchronously and starts it once it is ready. When
 * playback ends it turns the background-voice control off and reports through TaskCallback. The
 * callback, data source and handler live in fields that every method shares, so setHandler must be
 * called before startPlayer. reStartPlaying, changeToEarpieceMode and stop all act on whichever
 * player startPlayer created last.
 */
package com.cydevan.yingzi.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import cn.droidlover.xdroidmvp.log.XLog;

import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.io.IOException;

/**
 * 音频播放器
 */

public class AudioPlayer {
    /**
     * Created by the first getInstant call and kept for the life of the process, together with
     * that call's Context.
     */
    private static AudioPlayer instance;
    private Context context;

    public final static int MODE_SPEAKER = 0;
    public final static int MODE_HEADSET = 1;
    public final static int MODE_EARPIECE = 2;

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer = null;
    private Handler handler;
    private String dataSource;
    /**
     * Records only the routing chosen by the change methods. It starts as speaker, which matches
     * setupAudioManager turning the speakerphone on.
     */
    private int mode = MODE_SPEAKER;
    private TaskCallback callback = null;

    private AudioPlayer(Context context) {
        this.context = context;
        initManager();
    }

    public void initManager() {
        setupAudioManager();
    }

    /**
     * Not synchronized. The Context passed on the first call is the one kept, and contexts passed
     * later are ignored.
     */
    public static AudioPlayer getInstant(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private void setupAudioManager() {
        // Puts the whole device into communication mode with the speakerphone on as soon as the
        // singleton is built, before anything is played.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // MODE_IN_COMMUNICATION exists from API 11, so older devices fall back to MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Reloads the current player's stored source on the voice-call stream so the sound follows the
     * earpiece routing. mediaPlayer must already exist. An IOException is only printed, and
     * playback does not resume.
     */
    private void preparePlayback() {
        try {
            // Reset returns the player to the idle state, which MediaPlayer requires before
            // setDataSource can be called again.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            // prepareAsync returns at once, so playback begins later, inside onPrepared, and not
            // on this line.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both normal completion and every setup exception end in callback.callback(null), so the
     * caller sees the same signal for "finished" and "failed".
     */
    public void startPlayer(String dataSource, final TaskCallback callback) {
        this.callback = callback;
        this.dataSource = dataSource;
        try {
            // The previous player is released before it is replaced, so its native resources are
            // freed and its completion listener can no longer fire.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setDataSource(this.dataSource);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            // Preparation has only been requested here; the completion listener set next is
            // attached before playback can actually finish.
            mediaPlayer.prepareAsync();
            // 发送一条消息
            handler.sendEmptyMessage(2000);
            // 设置播放监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    CommonUtils.controlBackgroudVoice(context, false);
                    // Reads the callback field at completion time rather than the captured
                    // parameter.
                    AudioPlayer.this.callback.callback(null);
                }
            });
            // Reached only when setup did not throw, so a failed start never leaves background
            // voice switched on.
            CommonUtils.controlBackgroudVoice(context, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            callback.callback(null);
        } catch (SecurityException e) {
            e.printStackTrace();
            callback.callback(null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            callback.callback(null);
        } catch (IOException e) {
            e.printStackTrace();
            callback.callback(null);
        }
    }

    /**
     * Replays the stored source from the start on the existing player, on the music stream. Any
     * exception is logged and swallowed, including the one raised when no player exists.
     */
    public void reStartPlaying() {
        try {
            XLog.i("AudioPlayer#restar");
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setDataSource(this.dataSource);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            XLog.e("AudioPlayer#reStart error:" + e.toString());
        }
    }

    public boolean stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as idle or preparing. Catching
                // it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                XLog.e("AudioPlayer#stop#" + e.getMessage());
            }
            mediaPlayer.release();
            // Clearing the field makes isPlaying return false and lets the next startPlayer skip
            // its release step.
            mediaPlayer = null;
        }
        return false;
    }

    /**
     * Passing true also fires stopCallback. A null callback, which is the case before any
     * startPlayer call, is caught and logged.
     */
    public void stopPlayer(boolean isOverAll) {
        try {
            this.stop();
            CommonUtils.controlBackgroudVoice(context, false);
            if (isOverAll) {
                callback.stopCallback(null);
            }
        } catch (Exception e) {
            XLog.e("AudioPlayer#stopPlayer#" + e.getMessage());
        }
    }

    /*判断录音是否在播放*/
    public boolean isPlaying() {
        // The null check comes first because stop() sets the player to null.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getCurrentMode() {
        return mode;
    }

    @SuppressWarnings("deprecation")
    public void changeToEarpieceMode() {
        // Turns the speakerphone off, raises the voice-call stream to its maximum index, and
        // restarts the current sound from the beginning on that stream.
        mode = MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        // 调至最大音量
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        } else {
            // Below API 11, the voice-call stream is likewise set to its maximum index.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        }
        preparePlayback();
    }

    public void resetPlayMode() {
        // Picks only between headset and speaker; earpiece mode is entered solely through
        // changeToEarpieceMode.
        if (audioManager.isWiredHeadsetOn()) {
            changeToHeadsetMode();
        } else {
            changeToSpeakerMode();
        }
    }

    public void changeToHeadsetMode() {
        // Changes only the routing flag and the speakerphone state. The player is not re-prepared,
        // so its stream type stays as it was.
        mode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
    }

    public void changeToSpeakerMode() {
        mode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
    }


    public boolean isHeadset() {
        // Queries a fresh AudioManager from the context instead of using the field.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager.isWiredHeadsetOn()) {
            return true;
        }
        return false;

    }

    /*播放线程*/
    class PlaybackThread extends Thread {
        /**
         * Calls start directly without preparing, so the player must already be prepared when this
         * thread runs.
         */
        @Override
        public void run() {
            // 开始播放
            mediaPlayer.start();
            // 发送一条消息
            handler.sendEmptyMessage(2000);
            // 设置播放监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    CommonUtils.controlBackgroudVoice(context, false);
                    callback.callback(null);
                }
            });
        }
    }

}
