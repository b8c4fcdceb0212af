/*
 * Handles the cancel button of one row by passing its order to the adapter's confirmCancel, which
 * shows a dialog only for status 0 orders.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.PointOrder;

class PointOrderCancelClickListener implements View.OnClickListener {
    final PointOrderAdapter owner;
    final PointOrder order;

    PointOrderCancelClickListener(PointOrderAdapter owner, PointOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        owner.confirmCancel(order);
    }
}
