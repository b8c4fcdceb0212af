/*
 * Single callback with no arguments and no result, invoked through run.
 */
package cn.lansatia.hichat.ui.adapter;

public interface Callback {
	void run();
}
