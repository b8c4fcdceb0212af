/*
 * Three callbacks: start, a Boolean result, and cancel.
 */
package cn.lansatia.hichat.ui.view;

public interface OnStateListener {
	public void onStart();

	public void onResult(Boolean resultCode);

	public void onCancel();
}
