/*
 * Whole-row listener for OrderListAdapter that forwards the row's Order to the adapter's
 * OrderActionListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Order;

class OrderItemClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final Order order;

    OrderItemClickListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // The listener set in the adapter's constructor may be null, in which case the tap does
        // nothing.
        if (adapter.listener != null) {
            adapter.listener.onOrderAction(order);
        }
    }
}
