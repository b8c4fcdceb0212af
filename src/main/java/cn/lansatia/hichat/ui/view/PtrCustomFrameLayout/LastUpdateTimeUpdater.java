/*
 * Runnable that refreshes the header's last-update time once a second. start runs it at once and
 * it keeps reposting itself on the header every 1000 ms until stop clears the flag and removes
 * pending posts.
 */
package cn.lansatia.hichat.ui.view.PtrCustomFrameLayout;

import android.text.TextUtils;

class LastUpdateTimeUpdater implements Runnable {

	final PtrCustomDefaultHeader header;
	private boolean running;

	LastUpdateTimeUpdater(PtrCustomDefaultHeader header) {
		this.header = header;
		this.running = false;
	}

	final void start() {
		if (TextUtils.isEmpty(header.lastUpdateKey)) {
			return;
		}
		running = true;
		run();
	}

	final void stop() {
		running = false;
		header.removeCallbacks(this);
	}

	@Override
	public void run() {
		header.updateLastUpdateTime();
		if (running) {
			header.postDelayed(this, 1000);
		}
	}
}
