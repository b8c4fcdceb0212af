/*
 * Handles a click that starts an order action on an ActionOrder. When the network is available, it
 * shows the ActionOrderAdapter's loading indicator and runs an OrderActionTask on the thread pool,
 * reporting to the adapter's presenter. Otherwise it only shows the network-unavailable toast.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.task.OrderActionTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ActionOrderCancelClickListener implements View.OnClickListener {
    final ActionOrderAdapter adapter;
    final ActionOrder actionOrder;

    ActionOrderCancelClickListener(ActionOrderAdapter adapter, ActionOrder actionOrder) {
        this.adapter = adapter;
        this.actionOrder = actionOrder;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(adapter.context)) {
            adapter.showLoading();
            // The action code 2 is passed to OrderActionTask. The loading indicator was shown
            // first, so it is up for as long as the task runs.
            ThreadPool.execute(new OrderActionTask(adapter.presenter, actionOrder, 2));
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.error_network_unavailable);
        }
    }
}
