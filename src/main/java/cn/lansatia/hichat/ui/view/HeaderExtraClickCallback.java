/*
 * No-argument callback run by HeaderLayout's three extra-button click handlers.
 */
package cn.lansatia.hichat.ui.view;

public interface HeaderExtraClickCallback {
	public void onClick();
}
