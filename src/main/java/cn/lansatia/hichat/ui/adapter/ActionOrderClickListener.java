/*
 * Forwards a click on an action-order view to the adapter's callback, passing the order bound at
 * construction; clicks are ignored while the adapter has no callback.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ActionOrder;

class ActionOrderClickListener implements View.OnClickListener {

    final ActionOrderAdapter adapter;
    final ActionOrder order;

    ActionOrderClickListener(ActionOrderAdapter adapter, ActionOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null)
            adapter.callback.onActionOrder(order);
    }
}
