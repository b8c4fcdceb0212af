package cn.lansatia.hichat.ui;

/**
 * Scan timeout: restarts the scan and waits again, unless a hi request was sent or no connector
 * exists.
 */
class ChatRefreshRunnable implements Runnable {

	final ChatActivity activity;
	
	ChatRefreshRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.hiRequestSent) {
			return;
		}
		if (activity.hiConnector != null) {
			activity.hiConnector.close();
			activity.hiConnector.scanLeDevice(true);
			activity.uiHandler.postDelayed(this, activity.scanTimeoutMillis);
		}
	}
	
}
