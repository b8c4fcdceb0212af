/*
 * No-argument callback run by both the back and title click handlers.
 */
package cn.lansatia.hichat.ui.view;

public interface HeaderLeftClickCallback {
	public void onClick();
}
