package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The running chart of a "hi" session: one value from 0 to 1 a second, newest on the right.
 * <p>
 * Live, it listens to the microphone, plots each second's loudness and reports it to the
 * listener; in replay it plots the values handed in with setProgress, one a second, in order.
 * ChartUpdater does the per-second work every 100 ms while the chart runs.
 */
public class HControlChart extends View {

	/** Loudness (mean amplitude over a second) that plots as 1. */
	private static final float LOUD = 8000f;
	private static final int SAMPLE_RATE = 8000;

	final Handler handler = new Handler(Looper.getMainLooper());
	private final ChartUpdater updater = new ChartUpdater(this);
	long lastUpdateTime;
	boolean isReplay;
	List<Float> recordedValues = new ArrayList<Float>();
	int replayIndex;
	volatile float volumeSum;
	volatile float peakVolume;
	float maxVolume = LOUD;
	OnValueChangeListener valueChangeListener;

	private final LinkedList<Float> values = new LinkedList<Float>();
	private int pointCount = 30;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private volatile boolean recording;
	private volatile Thread recordThread;

	public HControlChart(Context context) {
		this(context, null);
	}

	public HControlChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		linePaint.setColor(0xFF7F56C5);
	}

	/**
	 * Empties the chart for a new session; width sets how many seconds fit (one per 12 dp).
	 */
	public void init(int width, boolean replay, OnValueChangeListener listener) {
		stop();
		isReplay = replay;
		valueChangeListener = listener;
		pointCount = Math.max(2, (int) (width / (12 * getResources().getDisplayMetrics().density)));
		values.clear();
		recordedValues = new ArrayList<Float>();
		replayIndex = 0;
		volumeSum = 0f;
		peakVolume = 0f;
		invalidate();
	}

	/** Replay: queues a received value (0 to 1) to be plotted in its second. */
	public void setProgress(float value) {
		recordedValues.add(value);
	}

	public void start() {
		lastUpdateTime = System.currentTimeMillis();
		handler.removeCallbacks(updater);
		handler.post(updater);
		if (!isReplay) {
			startRecording();
		}
	}

	public void stop() {
		handler.removeCallbacks(updater);
		recording = false;
		recordThread = null;
	}

	void addValue(float value) {
		values.add(Math.max(0f, Math.min(1f, value)));
		while (values.size() > pointCount) {
			values.removeFirst();
		}
	}

	/**
	 * Reads the microphone on its own thread; each read of about 100 ms adds a tenth of its mean
	 * amplitude, so a second adds up to that second's mean loudness.
	 */
	private void startRecording() {
		recording = true;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
				AudioRecord record = null;
				try {
					record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
							AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
					record.startRecording();
				} catch (RuntimeException e) {
					// No microphone or no permission: the chart stays flat.
					if (record != null) {
						record.release();
					}
					return;
				}
				short[] buffer = new short[SAMPLE_RATE / 10];
				while (recording && recordThread == Thread.currentThread()) {
					int read = record.read(buffer, 0, buffer.length);
					if (read <= 0) {
						break;
					}
					long sum = 0;
					for (int i = 0; i < read; i++) {
						sum += Math.abs(buffer[i]);
					}
					float mean = sum / (float) read;
					volumeSum += mean / 10f;
					peakVolume = Math.max(peakVolume, mean);
				}
				record.stop();
				record.release();
			}
		}, "HControlChart");
		recordThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (values.isEmpty()) {
			return;
		}
		float step = getWidth() / (float) (pointCount - 1);
		float top = getPaddingTop() + linePaint.getStrokeWidth();
		float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
		// The newest value sits at the right edge.
		float x = getWidth() - step * (values.size() - 1);
		path.reset();
		boolean first = true;
		for (Float value : values) {
			float y = bottom - value * (bottom - top);
			if (first) {
				path.moveTo(x, y);
				first = false;
			} else {
				path.lineTo(x, y);
			}
			x += step;
		}
		canvas.drawPath(path, linePaint);
	}
}
