/*
 * Click listener for an order row's action button that lets OrderListAdapter.showOrderActions
 * choose the dialog or sheet for the row's order.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Order;

class ShowOrderActionsClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final Order order;

    ShowOrderActionsClickListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        adapter.showOrderActions(order);
    }
}
