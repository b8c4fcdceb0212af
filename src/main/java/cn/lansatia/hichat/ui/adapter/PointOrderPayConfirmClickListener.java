/*
 * Handles the pay button of one order. With the network available, it shows the adapter's progress
 * dialog and runs PointOrderTask with code 2 on the thread pool, with results going to the
 * adapter's requestSender. Without a network it only shows the network error toast and starts
 * nothing.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.task.PointOrderTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class PointOrderPayConfirmClickListener implements View.OnClickListener {
    final PointOrderAdapter owner;
    final PointOrder order;

    PointOrderPayConfirmClickListener(PointOrderAdapter owner, PointOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(owner.context)) {
            owner.showProgressDialog();
            PointOrderTask task = new PointOrderTask(owner.requestSender, order, 2);
            ThreadPool.execute(task);
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.network_error_hint);
        }
    }
}
