package cn.lansatia.hichat.ui;

final class ActivityLoadRunnable implements Runnable{
	private final ChatMessageListener owner;
	ActivityLoadRunnable(ChatMessageListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Reloads the chat history on whichever thread executes it.
		owner.activity.loadChatHistory();
	}
}
