/*
 * Opens the details screen for an action order tapped in an OrderListFragment list, and remembers
 * that order on the fragment so the returned result can update its row.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;

import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.ui.adapter.ActionOrderListener;
import cn.lansatia.hichat.ui.pointsmall.ActionOrderDetailsActivity;

class ActionOrderClickListener implements ActionOrderListener {
	final OrderListFragment fragment;

	ActionOrderClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionOrder(ActionOrder order) {
		Intent intent = new Intent(fragment.getActivity(),
				ActionOrderDetailsActivity.class);
		fragment.selectedActionOrder = order;
		intent.putExtra("order", order);
		intent.putExtra("isNotify", false);
		// Request code 2 equals typeActionOrder, so onActivityResult writes the returned status
		// onto selectedActionOrder.
		fragment.startActivityForResult(intent, 2);
	}
}
