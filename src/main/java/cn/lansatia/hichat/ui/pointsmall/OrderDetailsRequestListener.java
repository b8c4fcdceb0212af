/*
 * Maps the chosen action sheet item to a type, then queues an OrderTask of kind 3 with the order's
 * id, code and that type.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class OrderDetailsRequestListener implements ActionSheetListener {

	final OrderDetailsActivity activity;
	
	OrderDetailsRequestListener(OrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(Object sender, int index) {

		// Index 0 gives type 9 and index 1 gives type 2, so picking the second item sends type 2;
		// any other index keeps the default 9.
		int type = 9;
		switch (index) {
		case 0:
			type = 9;
			break;
		case 1:
			type = 2;
			break;
		}
		
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.showLoading();
			ThreadPool.execute(new OrderTask(activity.handler, activity.order.getId(), 3,
					activity.order.getCode(), type));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.toast_network_disable);
		}
	}
}
