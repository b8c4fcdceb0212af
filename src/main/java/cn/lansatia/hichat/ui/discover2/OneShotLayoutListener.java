/*
 * A global layout listener that removes itself from the tab bar's view tree observer on its first
 * callback, so it runs once and does nothing else.
 */
package cn.lansatia.hichat.ui.discover2;

import android.view.ViewTreeObserver;

class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final DiscoverFragment fragment;
	
	OneShotLayoutListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		fragment.tabBar.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
	}
}
