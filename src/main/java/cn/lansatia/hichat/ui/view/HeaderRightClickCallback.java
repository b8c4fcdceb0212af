/*
 * No-argument callback run by the right and right-icon click handlers.
 */
package cn.lansatia.hichat.ui.view;

public interface HeaderRightClickCallback {
	public void onClick();
}
