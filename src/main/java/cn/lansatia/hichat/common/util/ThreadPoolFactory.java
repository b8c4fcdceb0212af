package cn.lansatia.hichat.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory for the shared thread pool; numbers each thread it creates.
 */
final class ThreadPoolFactory implements ThreadFactory {
	private final AtomicInteger counter = new AtomicInteger();

	@Override
	public Thread newThread(Runnable runnable) {
		// Names run "myThreadPool thread:0", ":1", and so on. The counter is atomic because
		// threads can be created from any caller.
		return new Thread(runnable, "myThreadPool thread:"
				+ counter.getAndIncrement());
	}
}
