/*
 * Click handler that opens the image viewer on the order's single picture, passing index 0 and a
 * one-element array.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class ActionDetailsClickListener implements View.OnClickListener {

	final ActionOrderDetailsActivity activity;
	
	ActionDetailsClickListener(ActionOrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {

		activity.openImages(0, new String[] { activity.order.getOrderPic() });
	}
}
