/*
 * Pull-to-refresh handler for the point order details screen. A refresh reloads the order by
 * running OrderTask2 with mode 3 on the thread pool. The result arrives at the activity's handler.
 * A pull is allowed only when the activity's scroll view can no longer scroll up.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.OrderTask2;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PointOrderRefreshHandler implements PtrHandler {
    final PointOrderDetailsActivity activity;

    PointOrderRefreshHandler(PointOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // Appending the code to an empty string turns it into a String, whatever type getCode
            // returns.
            ThreadPool.execute(new OrderTask2(activity.handler, (new StringBuilder()).append(activity.pointOrder.getCode()).append("").toString(), 3));
        } else {
            // No request is sent on this branch, so the refresh header has to be closed here or it
            // would keep spinning.
            activity.refreshLayout.refreshComplete();
            ToastUtil.INSTANCE.showToastRes(R.string.common_network_error_retry);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        // The activity's scrollView is checked in place of the view the library passes in. The
        // pull starts only when that scroll view is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, activity.scrollView, view1);
    }
}
