/*
 * Positive-button listener for the confirmation dialog that OrderListAdapter.showOrderActions
 * opens for orders in status 0 or 1. With a network, it shows the adapter's progress dialog and
 * runs OrderActionTask2 with action code 4, reporting to the adapter's shared OrderListHandler.
 * Without one, it only shows a toast.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.DialogInterface;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.task.OrderActionTask2;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class CancelRefundDialogListener implements DialogInterface.OnClickListener {
    final OrderListAdapter adapter;
    final Order order;

    CancelRefundDialogListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtil.isNetworkAvailable(adapter.context)) {

            adapter.showProgress();
            // The progress dialog is shown before the task is queued, so it is already visible
            // before any callback can dismiss it.
            ThreadPool.execute(new OrderActionTask2(adapter.orderRequestCallback, order, 4));
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.error_network_unavailable);
        }
    }
}
