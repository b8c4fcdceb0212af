package cn.lansatia.hichat.ui.me;

class MyCareListLoadMoreTask implements Runnable {
	final MyCareListListener listener;

	MyCareListLoadMoreTask(MyCareListListener listener) {
		this.listener = listener;
	}

	/**
	 * Posted 500 ms after an offline load-more. It only calls isGestureLoginRequired.
	 */
	@Override
	public void run() {
		listener.activity.isGestureLoginRequired();
	}
}
