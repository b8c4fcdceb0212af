/*
 * Callback with one method that a circle-picking list uses to report its selection count.
 */
package cn.lansatia.hichat.ui.circle;

/**
 * 当圈子选择更改时的回调函数
 */
public interface CircleCountCallback {
	/**
	 * CircleGuideCountListener treats any count of 0 or less as nothing selected.
	 */
	void onCountChanged(int count);
}
