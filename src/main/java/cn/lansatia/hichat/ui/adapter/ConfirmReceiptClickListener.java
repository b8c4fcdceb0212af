/*
 * Click listener for an order row's confirm button. With a network, it shows the adapter's
 * progress dialog and queues OrderActionTask2 with action code 2 on the thread pool. Otherwise it
 * only shows the network-unavailable toast.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.task.OrderActionTask2;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final Order order;

    ConfirmReceiptClickListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(adapter.context)) {
            adapter.showProgress();
            // The result reaches the adapter's single OrderListHandler, the same callback used by
            // every order task this adapter starts.
            ThreadPool.execute(new OrderActionTask2(adapter.orderRequestCallback, order, 2));
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.error_network_unavailable);
        }
    }
}
