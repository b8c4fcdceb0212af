/*
 * Action-sheet listener for the refund reasons that OrderListAdapter offers on orders in status 2.
 * It maps the chosen position to a reason code. With a network, it queues OrderActionTask2 with
 * action code 3 and that reason.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.task.OrderActionTask2;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class RefundReasonCallback implements ActionSheetListener {

    final OrderListAdapter adapter;
    final Order order;

    RefundReasonCallback(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 gives 9 and position 1 gives 2. Any other position keeps the default of 9.
        int refundReason = 9;
        if (position == 0) {
            refundReason = 9;
        } else if (position == 1) {
            refundReason = 2;
        }
        // Progress is shown before the task is queued, and its result goes to the adapter's shared
        // OrderListHandler.
        if (NetworkUtil.isNetworkAvailable(adapter.context)) {
            adapter.showProgress();
            ThreadPool.execute(new OrderActionTask2(adapter.orderRequestCallback, order, 3, refundReason));
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.error_network_unavailable);
        }
    }
}
