package cn.lansatia.hichat.ui.me;

class MyCareListRefreshTask implements Runnable {
	final MyCareListListener listener;

	MyCareListRefreshTask(MyCareListListener listener) {
		this.listener = listener;
	}

	/**
	 * Posted 500 ms after an offline refresh. It only calls updateList.
	 */
	@Override
	public void run() {
		listener.activity.updateList();
	}
}
