/*
 * Opens OrderDetailsActivity for a tapped order, storing that order as the fragment's
 * selectedOrder first.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;

import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.ui.adapter.OrderActionListener;
import cn.lansatia.hichat.ui.pointsmall.OrderDetailsActivity;

class OrderClickListener implements OrderActionListener {

	final OrderListFragment fragment;

	OrderClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOrderAction(Order order) {
		Intent intent = new Intent(fragment.getActivity(),
				OrderDetailsActivity.class);
		fragment.selectedOrder = order;
		intent.putExtra("order", order);
		// Request code 1 matches typeOrder, so the returned order and refund status are written
		// back onto selectedOrder.
		fragment.startActivityForResult(intent, 1);
	}
}
