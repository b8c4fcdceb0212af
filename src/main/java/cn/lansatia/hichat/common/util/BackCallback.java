package cn.lansatia.hichat.common.util;

/**
 * Called when the user backs out of a loading dialog made by DialogUtil.
 */
public interface BackCallback {

	void onBack();
}
