package com.a.a.a.b.a;

/** Stand-in for the OSS Android SDK 1.x client configuration. */
public class c_2 {

	private int connectTimeout = 30000;
	private int socketTimeout = 30000;
	private int maxConcurrentTasks = 5;

	/** Connect timeout, in milliseconds. */
	public void a(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/** Read timeout, in milliseconds. */
	public void b(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	/** How many uploads may run at once. */
	public void c(int maxConcurrentTasks) {
		this.maxConcurrentTasks = maxConcurrentTasks;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public int getMaxConcurrentTasks() {
		return maxConcurrentTasks;
	}
}
