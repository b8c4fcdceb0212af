/*
 * Opens PointOrderDetailsActivity when a point order's pay action fires, remembering that order as
 * the fragment's selectedPointOrder.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;

import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.ui.adapter.PointOrderPayListener;
import cn.lansatia.hichat.ui.pointsmall.PointOrderDetailsActivity;

class PointOrderClickListener implements PointOrderPayListener {

	final OrderListFragment fragment;

	PointOrderClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPay(PointOrder pointOrder) {
		Intent intent = new Intent(fragment.getActivity(),
				PointOrderDetailsActivity.class);
		fragment.selectedPointOrder = pointOrder;
		intent.putExtra("pointOrder", pointOrder);
		intent.putExtra("isNotify", false);
		// Request code 3 is typePointOrder, whose onActivityResult branch writes the returned
		// order status back onto selectedPointOrder.
		fragment.startActivityForResult(intent, 3);
	}
}
