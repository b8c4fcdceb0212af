/*
 * Handles the positive button of the order-cancel confirmation dialog. When the network is
 * available, it shows the owning adapter's progress dialog and runs a PointOrderTask with code 4
 * for the order on the thread pool, with results going to the adapter's requestSender. Without a
 * network it only shows the network error toast and starts nothing.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.DialogInterface;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.task.PointOrderTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class PayCancelDialogListener implements DialogInterface.OnClickListener {
    final PointOrderAdapter owner;
    final PointOrder order;

    PayCancelDialogListener(PointOrderAdapter owner, PointOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtil.isNetworkAvailable(owner.context)) {
            owner.showProgressDialog();
            PointOrderTask task = new PointOrderTask(owner
                    .requestSender, order, 4);
            ThreadPool.execute(task);
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.network_error_hint);
        }
    }
}
