package cn.lansatia.hichat.ui.adapter;

import android.graphics.drawable.AnimationDrawable;

/**
 * A frame animation built from the frames of another animation. Once the total
 * duration of all frames has passed after {@link #start()}, {@link #onTick()}
 * is called.
 */
public abstract class DelayedFrameAnimation extends AnimationDrawable {
	final TopicListAdapter adapter;

	/**
	 * Creates delayed frame animation with given adapter and animation.
	 */
	public DelayedFrameAnimation(TopicListAdapter adapter,
			AnimationDrawable rawAnimation) {
		this.adapter = adapter;

		// Copy every frame of the given animation.
		for (int i = 0; i < rawAnimation.getNumberOfFrames(); i++) {
			this.addFrame(rawAnimation.getFrame(i),
					rawAnimation.getDuration(i));
		}
	}

	// Posted when the animation starts and removed when it stops.
	Runnable frameTicker = new FrameTickRunnable(this);

	/**
	 * Posts the ticker to run after the total duration.
	 */
	@Override
	public void start() {
		super.start();
		// The delay is the sum of the frame durations. Frames of 100, 100 and 200 ms fire onTick
		// 400 ms after start.
		adapter.actionHelper.postDelayed(frameTicker, getTotalDuration());
	}

	/**
	 * Removes the pending ticker.
	 */
	@Override
	public void stop() {
		super.stop();
		// Stopping before the full duration has passed cancels the pending onTick.
		adapter.actionHelper.removeCallbacks(frameTicker);
	}

	/**
	 * Calculates total duration of all animation frames.
	 */
	public long getTotalDuration() {
		// An animation with no frames totals 0, so the ticker is posted with no delay.
		int total = 0;
		for (int i = 0; i < getNumberOfFrames(); i++) {
			total += getDuration(i);
		}
		return total;
	}

	/**
	 * Called once the total duration has passed after the animation started.
	 */
	public abstract void onTick();
}
