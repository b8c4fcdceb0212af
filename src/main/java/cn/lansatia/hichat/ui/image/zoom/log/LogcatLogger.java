/*
 * Logger that writes to Android's logcat, using the first argument as the tag and returning Log's
 * result.
 */
package cn.lansatia.hichat.ui.image.zoom.log;

import android.util.Log;

public class LogcatLogger implements Logger{

	@Override
	public int debug(String mesage1, String message2) {
		return Log.d(mesage1, message2);
	}

	@Override
	public int info(String message1, String message2) {
		return Log.i(message1, message2);
	}
}
