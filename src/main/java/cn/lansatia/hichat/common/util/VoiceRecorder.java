/*
 * Records microphone audio to AMR-NB files through one MediaRecorder held by a lazily created
 * singleton. start builds or resets the recorder, creates a file named by timestamp in the given
 * directory, takes transient audio focus and starts polling. pollAmplitude reports the level and
 * elapsed seconds to the listener, then reposts AmplitudePoller every 200 ms while a recorder
 * exists. stop deletes the output file, while stopAndGetSeconds keeps it and returns its length. A
 * listener must be set before start, because polling calls it directly.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;

import cn.lansatia.hichat.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音工具类
 */
public class VoiceRecorder {
	public static int recordMode = 1;
	static volatile VoiceRecorder instance = null;
	private MediaRecorder recorder;
	private String filePath;
	private String fileName;
	private AtomicBoolean recording = new AtomicBoolean(false);
	private Context context;
	private static Object lock = new Object();
	private File outputFile;
	/**
	 * Set by start and cleared only by stopAndGetSeconds; stop leaves it unchanged.
	 */
	private boolean started = false;
	private long startTime;
	/**
	 * Created with the singleton, so it posts polls to the looper of the thread that first called
	 * getInstance.
	 */
	private final Handler handler = new Handler();
	ProgressListener listener;
	public static int maxDuration = 60;
	
	private Runnable amplitudeTask = new AmplitudePoller(this);
	private int referenceAmplitude = 600;
	//轮询录音振幅的时间间隔（默认200毫秒）
	private int pollIntervalMs = 200;
	
	/**
	 * Double-checked creation under lock on the volatile instance. The context is stored only by
	 * the call that finds instance null, so later calls keep the first context.
	 */
	public static VoiceRecorder getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new VoiceRecorder();
				}
				instance.attachContext(context);
				instance.context = context;
			}
		}
		return instance;
	}
	
	public void attachContext(Context context) {
	}
	
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	
	/**
	 * If prepare or start throws, focus is released, the recorder is released and nulled, and
	 * false is returned; the empty output file already created stays on disk.
	 */
	public boolean start(String outputFilePath) {
		boolean result = true;
		// 开始录音
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioChannels(1); // MONO
			recorder.setAudioEncodingBitRate(8000);
		} else if (started) {
			recorder.stop();
			recorder.reset();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioChannels(1); // MONO
			recorder.setAudioEncodingBitRate(8000);
			requestAudioFocus(context, false);
		}
		// 生成录音文件名，实际中的文件名是以当前时间生成的
		fileName = generateFileName();
		// 生成录音文件保存路径
		filePath = resolveOutputPath(outputFilePath);
		// By this point filePath names an empty file created by resolveOutputPath, and the
		// recorder writes into it.
		outputFile = new File(filePath);
		recorder.setOutputFile(outputFile.getAbsolutePath());
		try {
			requestAudioFocus(context, true);
			this.started = true;
			recorder.prepare();
			recorder.start();
			this.recording.set(true);
			this.startTime = new Date().getTime();
			// Starts the polling loop, which then reschedules itself through the handler.
			pollAmplitude();
		} catch (Exception e) {
			requestAudioFocus(context, false);
			this.recording.set(false);
			recorder.release();
			recorder = null;
			result = false;
		}
		return result;
	}

	/**
	 * Cancels a recording and deletes its file. An exception from recorder.stop, for example when
	 * there is no valid audio yet, is ignored so that release still runs. Queued polls end by
	 * themselves, because pollAmplitude finds recorder null.
	 */
	public void stop() {
		if (recorder != null) {
			requestAudioFocus(context, false);
			try {
				recorder.stop();
			} catch (RuntimeException e) {
			}
			recorder.release();
			recorder = null;
			if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
				outputFile.delete();
			}
			recording.set(false);
		}
	}

	/**
	 * Keeps the file and returns whole seconds since start. It returns 0 if start has not run
	 * since the last call, or if the recorder is already gone.
	 */
	public int stopAndGetSeconds() {
		int seconds = 0;
		if (this.started) {
			requestAudioFocus(context, false);
			try {
				this.started = false;
				if (recorder != null) {
					recording.set(false);
					recorder.stop();
					recorder.release();
					recorder = null;
					// The millisecond difference is cast to int before dividing, so 2500 ms gives
					// 2.
					seconds = (int) (new Date().getTime() - this.startTime) / 1000;
				}				
			} catch (Exception e) {
				recording.set(false);
				recorder.release();
				recorder = null;
			}
		}
		return seconds;
	}
	
	public boolean isRecording() {
		return recording.get();
	}

	/**
	 * Reads the fileName field, so fileName must be generated before this call, as start does. It
	 * creates missing directories and an empty file and ignores IOException; for example directory
	 * /x and name 12345 give /x/12345.
	 */
	public String resolveOutputPath(String outputFilePath) {
		File path = new File(outputFilePath);
		if (!path.exists()) {
			path.mkdirs();
		}
		path = new File(path.getAbsolutePath() + File.separator + fileName);
		try {
			if (!path.exists()) {
				path.createNewFile();
			}
		} catch (IOException e) {
		}
		return path.getAbsolutePath();
	}
	
	public String generateFileName() {
		return System.currentTimeMillis() + "";
	}

	/**
	 * 轮询录音振幅：回调音量和已录时长，并按间隔再次调度自身。
	 */
	final void pollAmplitude() {
		if (recorder != null) {
			int amount = recorder.getMaxAmplitude();
			// The integer division happens before the float conversion, so the level is a whole
			// percentage: 16384 gives 50, and 32767 gives 99.
			float audioLevel = amount * 100 / 32768;
			int ratio = recorder.getMaxAmplitude() / this.referenceAmplitude;
			int db = 0;// 分贝
			if (ratio > 1)
				db = (int) (20 * Math.log10(ratio));
			// The elapsed whole seconds and the output file path are passed through onFailure on
			// every poll.
			listener.onProgress(audioLevel);
			int time = (int) (new Date().getTime() - this.startTime) / 1000;
			listener.onFailure(time, outputFile.getAbsolutePath());
			// Reposts AmplitudePoller, which calls back here only while recording is true, so the
			// loop ends after stop or stopAndGetSeconds.
			this.handler.postDelayed(this.amplitudeTask, this.pollIntervalMs);
		}
	}

	/**
	 * 请求或释放音频焦点。
	 *
	 * @param context
	 * @param request true 为请求焦点，false 为释放焦点
	 * @return 是否成功
	 */
	private static boolean requestAudioFocus(Context context, boolean request) {
		boolean result = false;
		// With a null context nothing is requested or released, and the result is false.
		if (context != null) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (request) {
				// Requests transient focus on the music stream with no change listener;
				// abandonAudioFocus(null) below releases it.
				result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			} else {
				return (audioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) ? true : false;
			}
		}
		return result;
	}
}
