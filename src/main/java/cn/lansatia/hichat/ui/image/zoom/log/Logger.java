/*
 * Two-level log sink that takes two strings per message.
 */
package cn.lansatia.hichat.ui.image.zoom.log;

public interface Logger {
	int debug(String message, String message2);
	int info(String message, String message2);
}
