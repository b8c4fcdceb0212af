/*
 * Header back callback that finishes the order details screen through finishWithResult, passing
 * true.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class OrderDetailsClickListener implements HeaderLeftClickCallback {

	final OrderDetailsActivity activity;
	
	OrderDetailsClickListener(OrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick() {

		activity.finishWithResult(true);
	}
}
