/*
 * Action sheet handler that ignores which item was picked. If the network is up, it shows loading
 * and queues an OrderTask3 of type 3 for the order id, reporting to the activity's callback.
 * Otherwise it toasts that the network is unavailable.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask3;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ActionDetailsRequestListener implements ActionSheetListener {

	final ActionOrderDetailsActivity activity;
	
	ActionDetailsRequestListener(ActionOrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(Object sender, int index) {

		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.showLoading();
			ThreadPool.execute(new OrderTask3(activity.callback, activity.order.getId() + "", 3));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.toast_network_disable);
		}
	}
}
