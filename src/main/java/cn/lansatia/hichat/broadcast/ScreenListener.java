/*
 * Callbacks that ScreenReceiver invokes for screen on, screen off and user-present broadcasts.
 */
package cn.lansatia.hichat.broadcast;

public interface ScreenListener {
	
	 public void onScreenOn();
	 
	 public void onScreenOff();
	 
	 public void onUserPresent();
	 
}
