/*
 * Click handler that opens the gallery through the order information activity.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class OrderInformationActionListener implements View.OnClickListener {

	final OrderInformationActivity activity;
	
	OrderInformationActionListener(OrderInformationActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			
		activity.openGallery();
	}

}
