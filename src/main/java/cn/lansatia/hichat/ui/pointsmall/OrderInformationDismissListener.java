/*
 * Dialog button handler that dismisses the dialog, then finishes the order information activity
 * through the ActivityStack singleton.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.util.ActivityStack;

class OrderInformationDismissListener implements DialogInterface.OnClickListener {

	final OrderInformationActivity activity;
	
	OrderInformationDismissListener(OrderInformationActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		ActivityStack.getInstance().finishActivity(activity);
	}
}
