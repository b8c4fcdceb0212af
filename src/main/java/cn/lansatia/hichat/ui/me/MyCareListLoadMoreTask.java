package cn.lansatia.hichat.ui.me;

class MyCareListLoadMoreTask implements Runnable {
	final MyCareListListener listener;

	MyCareListLoadMoreTask(MyCareListListener listener) {
		this.listener = listener;
	}

	/**
	 * Posted 500 ms after an offline load-more. It only calls updateList.
	 */
	@Override
	public void run() {
		listener.activity.updateList();
	}
}
