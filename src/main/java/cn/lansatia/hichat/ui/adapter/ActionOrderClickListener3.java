/*
 * Dialog button handler that acts on one captured ActionOrder. It first checks the network through
 * the owning ActionOrderAdapter's context. If the network is available, it shows the adapter's
 * loading state and runs an OrderActionTask, built with the adapter's presenter and the code 4, on
 * ThreadPool. Otherwise it shows a toast.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.task.OrderActionTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ActionOrderClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Constructor
     */
    ActionOrderClickListener3(ActionOrderAdapter owner, ActionOrder order) {
        this.owner = owner;
        this.order = order;
    }

    // Injected Order
    final ActionOrder order;

    // Owner
    final ActionOrderAdapter owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is not examined, so any button wired to this listener starts
        // the same task.
        if (NetworkUtil.isNetworkAvailable(owner.context)) {
            owner.showLoading();
            OrderActionTask task = new OrderActionTask(owner.presenter, order, 4);
            ThreadPool.execute(task);
        } else {
            ToastUtil.INSTANCE.showToastRes(2131230990);
        }
    }
}
