package cn.lansatia.hichat.ui.adapter;

/**
 * A runnable that asks an animator to perform a frame action.
 */
class FrameTickRunnable implements Runnable {
	final DelayedFrameAnimation owner;

	/**
	 * Creates a frame tick with the given animation.
	 */
	FrameTickRunnable(DelayedFrameAnimation owner) {
		this.owner = owner;
	}

	/**
	 * Ticks on owner animation.
	 */
	@Override
	public void run() {
		// Posted by the owner's start() and removed by its stop(). It only forwards to onTick.
		owner.onTick();
	}

}
