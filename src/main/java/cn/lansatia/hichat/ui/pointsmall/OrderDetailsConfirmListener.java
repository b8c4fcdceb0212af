/*
 * Dialog confirm handler that shows loading and then queues an OrderTask of type 4 for the current
 * order on the thread pool, with results posted to the activity's handler. Offline, it only toasts
 * instead.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.DialogInterface;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class OrderDetailsConfirmListener implements DialogInterface.OnClickListener {

	final OrderDetailsActivity activity;
	
	OrderDetailsConfirmListener(OrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.showLoading();
			ThreadPool.execute(new OrderTask(activity.handler, activity.order.getId(), 4));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.toast_network_disable);
		}
	}
}
