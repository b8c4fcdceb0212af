/*
 * Single int callback; ChartUpdater passes the chart value times 250.
 */
package cn.lansatia.hichat.ui.view;

public  interface OnValueChangeListener {
	public void onValue(int value);
}
