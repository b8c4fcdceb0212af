/*
 * Click handler that hides the soft keyboard through the order information activity.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class OrderInformationClickListener implements View.OnClickListener {

	final OrderInformationActivity activity;

	OrderInformationClickListener(OrderInformationActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.hideSoftInput();
	}
}
