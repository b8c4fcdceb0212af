/*
 * One-shot layout listener that starts the refresh layout's automatic refresh after the first
 * layout pass.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.ViewTreeObserver;

class OrderDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final OrderDetailsActivity activity;
	
	OrderDetailsLayoutListener(OrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {

		// Unregistering first keeps later layout passes from starting more refreshes.
		activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.refreshLayout.autoRefresh(true);
	}
}
