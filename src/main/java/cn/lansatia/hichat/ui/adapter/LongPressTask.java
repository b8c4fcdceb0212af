/*
 * Runs the delayed long-press check. If the press is still held, has not fired, and started at
 * least 500 ms ago, it reports the message as a long press. It then zeroes the start time and
 * marks the press fired so the action cannot repeat.
 */
package cn.lansatia.hichat.ui.adapter;

class LongPressTask implements Runnable {
	final LongPressTouchListener touchListener;
	LongPressTask(LongPressTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	@Override
	public void run() {
		if (touchListener.pressed && !touchListener.longPressFired && touchListener.pressStartTime != 0 && System.currentTimeMillis() - touchListener.pressStartTime >= 500L) {
			touchListener.adapter.chatListener.onMessageAction(touchListener.message);
			touchListener.pressStartTime = 0;
			touchListener.longPressFired = true;
		}
	}
}
