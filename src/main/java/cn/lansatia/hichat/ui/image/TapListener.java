/*
 * Callback a detail page fires when its image or web view is tapped.
 */
package cn.lansatia.hichat.ui.image;

public interface TapListener {
	
	void onTap();

}
