/*
 * Single no-argument callback; no other members.
 */
package cn.lansatia.hichat.ui.view;

public interface OnActionListener {

	public void onAction();
}
