/*
 * Confirm-button handler on the point order details dialog. It checks the network first, and
 * without a connection it only shows a retry toast. With a connection it shows the loading state
 * and runs OrderTask2 on the thread pool, passing the order code and mode 1. The result is
 * delivered to the activity's handler.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.DialogInterface;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask2;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class PointOrderConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final PointOrderDetailsActivity activity;

    PointOrderConfirmClickListener(PointOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.showLoading();
            // PointOrderRefreshHandler runs the same task with mode 3. The two calls differ only
            // in that mode argument.
            ThreadPool.execute(new OrderTask2(activity.handler, activity.pointOrder.getCode(), 1));
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.common_network_error_retry);
        }
    }
}
