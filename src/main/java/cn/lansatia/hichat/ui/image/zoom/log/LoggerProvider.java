/*
 * Hands out one shared LogcatLogger, created when the class loads.
 */
package cn.lansatia.hichat.ui.image.zoom.log;

public final class LoggerProvider {
	private static Logger instance = new LogcatLogger();
	
	public static Logger getLogger()
	{
		return instance;
	}
}
