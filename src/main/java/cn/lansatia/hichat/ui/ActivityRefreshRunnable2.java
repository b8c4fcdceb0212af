/*
 * Runnable that calls onHiOtherRequest on the owning listener's activity on whichever thread runs
 * it, and prints the stack trace if the checked b_2 exception is thrown.
 */
package cn.lansatia.hichat.ui;

final class ActivityRefreshRunnable2 implements Runnable{
	private final ChatMessageListener owner;
	ActivityRefreshRunnable2(ChatMessageListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			this.owner.activity.onHiOtherRequest();
		} catch (com.c.a.c.b_2 e1) {
			e1.printStackTrace();
		}
	}
}
