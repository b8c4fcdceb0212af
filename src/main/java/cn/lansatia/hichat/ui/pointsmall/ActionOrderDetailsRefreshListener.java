/*
 * Handles pull-to-refresh on the order details screen. When a network is available, it runs an
 * OrderTask3 for the current order's id on the thread pool, and the activity's callback receives
 * the result. Otherwise it ends the refresh at once and shows a failure toast. A pull is accepted
 * only when the activity's scroll view can be pulled down.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask3;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 订单详情页面刷新监听
 */
class ActionOrderDetailsRefreshListener implements PtrHandler {

    final ActionOrderDetailsActivity activity;

    ActionOrderDetailsRefreshListener(ActionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // With no network, no task runs; refreshLayout.refreshComplete() is called and a failure toast shown.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The order id is passed as a string, together with the activity's callback and the
            // constant 1.
            ThreadPool.execute(new OrderTask3(
                    activity.callback, "" + activity.order.getId(), 1));
        } else {
            // No task runs on this path to finish the refresh, so it is ended here; otherwise the
            // header would stay in its refreshing state.
            activity.refreshLayout.refreshComplete();
            ToastUtil.INSTANCE.showToastRes(R.string.loadMoreFailure);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // The activity's scroll view is checked in place of the content view passed in, so refresh
        // can start only when that scroll view is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, activity.scrollView, view1);
    }
}
