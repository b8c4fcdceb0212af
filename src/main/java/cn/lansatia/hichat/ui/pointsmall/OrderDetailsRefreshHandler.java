/*
 * Pull-to-refresh handler for the order details screen. A refresh queues an OrderTask of type 1
 * for the order, with results going to the activity's handler. Pulling is allowed only when the
 * activity's scroll view can be pulled down.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderDetailsRefreshHandler implements PtrHandler {

	final OrderDetailsActivity activity;
	
	OrderDetailsRefreshHandler(OrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {

		if (NetworkUtil.isNetworkAvailable(activity)) {
			// No loading indicator is shown here, because the pull header already shows progress
			// until refreshComplete is called.
			ThreadPool.execute(new OrderTask(activity.handler, activity.order.getId(), 1));
		} else {
			// Offline, no task is queued; refreshLayout.refreshComplete() is called before the toast.
			activity.refreshLayout.refreshComplete();
			ToastUtil.INSTANCE.showToastRes(R.string.toast_network_disable);
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
	
		
		// The activity's scrollView is checked instead of the content view passed in, so the pull
		// is judged by that view's scroll position.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.scrollView, header);
	}
}
