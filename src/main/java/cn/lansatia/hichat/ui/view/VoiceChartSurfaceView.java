package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The level meter shown while a voice topic is recorded: bars of the recent levels (0 to 1), the
 * newest on the right, redrawn about ten times a second by VoiceChartDrawLoop while it runs.
 */
public class VoiceChartSurfaceView extends SurfaceView {

	volatile boolean running;
	private final float[] levels = new float[64];
	private int levelCount = levels.length;
	private volatile float level;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Thread drawThread;

	public VoiceChartSurfaceView(Context context) {
		this(context, null);
	}

	public VoiceChartSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		barPaint.setColor(Color.WHITE);
	}

	/** One bar per 6 dp of this width. */
	public void setChartWidth(int width) {
		levelCount = Math.max(1, Math.min(levels.length, (int) (width / (6 * getResources().getDisplayMetrics().density))));
	}

	/** The current level, from 0 to 1; each frame adds it as the newest bar. */
	public void setLevel(float level) {
		this.level = level;
	}

	public synchronized void start() {
		if (running) {
			return;
		}
		for (int i = 0; i < levels.length; i++) {
			levels[i] = 0f;
		}
		level = 0f;
		running = true;
		drawThread = new Thread(new VoiceChartDrawLoop(this), "VoiceChart");
		drawThread.start();
	}

	public synchronized void stop() {
		running = false;
		drawThread = null;
	}

	void drawFrame() {
		System.arraycopy(levels, 1, levels, 0, levelCount - 1);
		levels[levelCount - 1] = Math.max(0f, Math.min(1f, level));
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			// The surface is not there (yet); the next frame tries again.
			return;
		}
		try {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			float step = getWidth() / (float) levelCount;
			float middle = getHeight() / 2f;
			float minHalf = 1 * getResources().getDisplayMetrics().density;
			for (int i = 0; i < levelCount; i++) {
				float half = Math.max(minHalf, levels[i] * middle);
				float left = i * step + step / 4;
				canvas.drawRect(left, middle - half, left + step / 2, middle + half, barPaint);
			}
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
