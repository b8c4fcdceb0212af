/*
 * Dialog confirm handler that checks the network on click. When it is up, it shows loading and
 * queues an OrderTask3 of type 4 for the order id, with results reported through the activity's
 * callback. Offline, it only shows a toast.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.DialogInterface;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask3;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ActionDetailsConfirmListener implements DialogInterface.OnClickListener {

	final ActionOrderDetailsActivity activity;
	
	ActionDetailsConfirmListener(ActionOrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// Loading is shown before the task is queued, so it is already visible when the
			// callback fires.
			activity.showLoading();
			ThreadPool.execute(new OrderTask3(activity.callback, activity.order.getId() + "", 4));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.toast_network_disable);
		}
	}
}
