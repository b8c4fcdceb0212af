package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.HiApplcation;

/**
 * 招呼通知。Greet notifications are posted under running ids with no sender of their own, so
 * opening the greet conversation clears the notification bar.
 */
public enum GreetNotifier {
	INSTANCE;

	public void clear() {
		HiApplcation.getInstance().getNotificationManager().cancelAll();
	}
}
