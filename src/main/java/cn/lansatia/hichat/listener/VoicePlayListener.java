/*
 * Plays voice-message files for an Activity screen and switches between loudspeaker and earpiece
 * as the phone nears the ear or a headset is plugged. play() stores the requested record in
 * pendingRecord, stops instead when the same record is tapped again, and either calls playFile or
 * downloads the file first. playFile creates a MediaPlayer through configureAudioRoute and
 * prepares it asynchronously. The player listeners, headset receiver and download callback call
 * back in through the package-visible playing and pendingRecord fields and the static
 * playingRecord. The constructor registers the proximity sensor and headset receiver and records
 * the audio settings; release() restores those settings and unregisters both.
 */
package cn.lansatia.hichat.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.VoiceRecord;

import com.c.a.e_2;
import com.c.a.d.c_2;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayListener implements SensorEventListener {
    private static e_2 downloader = new e_2();//语音文件下载器
    /**
     * Static, so the downloader and the last download handle are shared by every instance; play()
     * calls a() on the previous handle before starting a new download.
     */
    private static c_2 downloadTask;//下载任务
    private SensorManager sensorManager;//传感器管理器
    private Context context;//当前ACTIVITY或FRAGMENT
    private Sensor proximitySensor;//距离传感器
    /**
     * Set from the speakerphone state at construction, then by onProximityChanged: true (earpiece)
     * when something is near, false (loudspeaker) when nothing is.
     */
    private boolean speakerOn = false;//为true时使用听筒播放
    private MediaPlayer mediaPlayer;//声音播放
    private AnimationDrawable animation = null;//语音消息的动画
    /**
     * Becomes true only in PlayerPreparedListener, so it stays false while a player is still
     * preparing.
     */
    public boolean playing = false;// 当前是否有音频在播放
    /**
     * Static and shared across instances; set when a player becomes prepared and cleared when the
     * same record is tapped again.
     */
    static VoiceRecord playingRecord = null;//当前播放的语音消息
    /**
     * Package-visible so the headset receiver, download callback and player listeners can read the
     * record to replay.
     */
    VoiceRecord pendingRecord;//当前请求播放的语音消息
    private HeadsetPlugReceiver headsetReceiver;//耳机插拔的接收器
    private AudioManager audioManager;//声频管理器
    /**
     * These three values are captured in the constructor and put back by release().
     */
    private int originalMode;
    private int originalVolumeStream;
    private boolean originalSpeakerOn;

    /**
     * context must be an Activity, because the volume control stream is read and set through an
     * Activity cast.
     */
    public VoicePlayListener(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        // 注册耳机插拔广播
        registerHeadsetReceiver();
        speakerOn = audioManager.isSpeakerphoneOn();
        originalMode = audioManager.getMode();
        originalVolumeStream = ((Activity) context).getVolumeControlStream();
        originalSpeakerOn = audioManager.isSpeakerphoneOn();
    }

    /**
     * 注册耳机插拔广播接收器
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registered on the application context, so release() unregisters through that same
        // context.
        HiApplcation.getInstance().getApplicationContext().registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * 音频路径配置
     */
    private void configureAudioRoute() {
        // Earpiece route when speakerOn is true or a wired headset is in: voice-call stream,
        // speakerphone off, communication mode. Otherwise the music stream plays on the
        // loudspeaker in normal mode. Each call assigns a new MediaPlayer to the field, so callers
        // release the old one first, as playFile does.
        if (speakerOn || audioManager.isWiredHeadsetOn()) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        } else {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * 数据重置
     */
    public void release() {
        // Restores the audio mode, volume stream and speakerphone state captured in the
        // constructor, then frees the player and unregisters the sensor and headset listeners.
        audioManager.setMode(originalMode);
        ((Activity) context).setVolumeControlStream(originalVolumeStream);
        audioManager.setSpeakerphoneOn(originalSpeakerOn);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (headsetReceiver != null) {
            try {
                HiApplcation.getInstance().getApplicationContext().unregisterReceiver(headsetReceiver);
            } catch (Exception e) {
                //maybe couldn't found the receiver
            }
        }
    }

    /**
     * 停止播放，并释放资源
     */
    public void stopPlaying() {
        // Does nothing while playing is false, including while a player is still preparing;
        // playFile releases such a player itself.
        if (!playing) {
            return;
        }
        stopAnimation();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }

    /**
     * 开始动画
     */
    final void startAnimation() {
        // Requires playingRecord to be set with an image view; PlayerPreparedListener sets it just
        // before calling this. Transient audio focus is also requested here.
        playingRecord.getImageView().setImageResource(R.drawable.play_sound);
        animation = (AnimationDrawable) playingRecord.getImageView().getDrawable();
        animation.start();
        setAudioFocus(context, true);
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // The icon is reset only when a record is known; audio focus is abandoned either way.
        if (playingRecord != null) {
            playingRecord.getImageView().setImageResource(R.drawable.chatfrom_voice_default);
        }
        if (animation != null) {
            animation.stop();
        }
        setAudioFocus(context, false);
    }

    /**
     * 播放音频
     *
     * @param record 消息信息
     */
    public void play(VoiceRecord record) {
        // Tapping the record already playing stops it and clears playingRecord instead of
        // restarting it, so a second tap acts as a toggle; records are compared by hashCode.
        pendingRecord = record;
        if (playing) {
            stopPlaying();
            if (playingRecord != null && playingRecord.hashCode() == pendingRecord.hashCode()) {
                playingRecord = null;
                return;
            }
        }
        // Only sets the localFileExist flag; playback still reads getVoicePath.
        if (StringUtils.isNotEmpty(pendingRecord.getLocalPath()) && new File(pendingRecord.getLocalPath()).exists()) {
            pendingRecord.setLocalFileExist(true);
        }
        if (isVoiceFileExists()) {
            playFile(pendingRecord.getVoicePath());
        } else {//判断文件是否没下载
            if (!new File(pendingRecord.getVoicePath()).exists()) {
                if (downloadTask != null) {
                    downloadTask.a();
                }
                // The new handle replaces the old one; VoiceDownloadCallback's success handler
                // then plays pendingRecord's voice path.
                downloadTask = downloader.a(pendingRecord.getVoiceUrl(), pendingRecord.getVoicePath(), new VoiceDownloadCallback(this));
            }
        }
    }

    /**
     * 判断语音文件是否存在
     *
     * @return true:存在;false:不存在
     */
    public Boolean isVoiceFileExists() {
        return new File(pendingRecord.getVoicePath()).exists() ? true : false;
    }

    /**
     * 播放声音
     *
     * @param name 语音消息缓存路径
     */
    public void playFile(String name) {
        // name is only checked for existence; the data source is opened from pendingRecord's voice
        // path, which the callers in this package pass as name.
        if (new File(name).exists()) {
            try {
                if (playing) {
                    stopPlaying();
                }
                // A player still preparing is not released by stopPlaying, because playing is
                // still false, so it is released here before configureAudioRoute makes a new one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                configureAudioRoute();
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                FileInputStream is = new FileInputStream(new File(pendingRecord.getVoicePath()));
                try {
                    mediaPlayer.setDataSource(is.getFD());
                } finally {
                    // The stream is closed whether or not setDataSource throws.
                    is.close();
                }
                // Playback starts in PlayerPreparedListener once preparation finishes, not here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            } catch (Exception e) {
                // Any failure during setup leaves no player behind and playing false.
                e.printStackTrace();
                stopPlaying();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor events are ignored unless a clip is playing.
        if (!playing || pendingRecord == null) {
            return;
        }
        float distance = event.values[0];
        float maxRange = proximitySensor.getMaximumRange();
        if (mediaPlayer != null && playing) {
            onProximityChanged(distance, maxRange);
        }
    }

    /**
     * 根据距离传感器切换外放或听筒，并重新播放
     *
     * @param distance 传感器测得的距离
     * @param maxRange 传感器的最大量程
     */
    public synchronized void onProximityChanged(float distance, float maxRange) {
        // With a wired headset in, proximity changes are ignored. Otherwise each reading restarts
        // the clip from the start. A reading at or above the maximum range, for example 5.0 of
        // 5.0, selects the loudspeaker; a lower reading, for example 0.0, selects the earpiece.
        if (!audioManager.isWiredHeadsetOn()) {// 未插入耳机时
            if (distance >= maxRange) {
                stopPlaying();
                speakerOn = false;
                playFile(pendingRecord.getVoicePath());
            } else {
                stopPlaying();
                speakerOn = true;
                playFile(pendingRecord.getVoicePath());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 为避免音频受通知、闹铃、通话等因素中断，先请求焦音频焦点，播放开始时调用，播放结束后调用abandonAudioFocus解除占用
     */
    private static boolean setAudioFocus(Context context, boolean focus) {
        // Requests or abandons transient audio focus on the music stream with no focus listener.
        // Returns true only when the request is granted, and false for a null context.
        boolean handled = false;
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (focus) {
                handled = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            } else {
                handled = am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        }
        return handled;
    }
}
