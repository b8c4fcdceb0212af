/*
 * Runs Runnables on one shared ThreadPoolExecutor with 5 core threads, a 10-slot queue and no
 * practical thread limit. The first 5 tasks start core threads and the next 10 wait in the queue.
 * A 16th concurrent task starts a sixth thread, and threads above the core count end after 60 idle
 * seconds.
 */
package cn.lansatia.hichat.common.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

	private static int corePoolSize = 5;
	private static int maxPoolSize = Integer.MAX_VALUE;
	private static long keepAliveSeconds = 60;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			10);
	private static ThreadFactory threadFactory = new ThreadPoolFactory();

	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
			workQueue, threadFactory);

	public static void execute(Runnable runnable) {
		executor.execute(runnable);		
	}

}
