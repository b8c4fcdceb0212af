package cn.lansatia.hichat.ui;

final class ActivityLoadRunnable implements Runnable{
	private final ChatMessageListener owner;
	ActivityLoadRunnable(ChatMessageListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Runs loadMessages with null on whichever thread executes it.
		owner.activity.loadMessages(null);
	}
}
