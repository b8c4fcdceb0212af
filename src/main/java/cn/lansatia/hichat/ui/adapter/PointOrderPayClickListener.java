/*
 * Handles a click on a whole row by passing its order to the adapter's PointOrderPayListener
 * through onPay. It does nothing when the adapter has no listener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.PointOrder;

class PointOrderPayClickListener implements View.OnClickListener {
    final PointOrderAdapter owner;
    final PointOrder order;

    PointOrderPayClickListener(PointOrderAdapter owner, PointOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onPay(order);
        }
    }
}
