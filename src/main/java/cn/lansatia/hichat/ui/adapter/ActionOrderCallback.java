/*
 * Reacts to a choice in an action sheet for one order by sending an order action task for it. It
 * first checks the network and shows the owning adapter's loading state, then hands an
 * OrderActionTask built from the adapter's presenter and the order to ThreadPool.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.task.OrderActionTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ActionOrderCallback implements ActionSheetListener {

  final ActionOrderAdapter owner;
  final ActionOrder order;

  ActionOrderCallback(ActionOrderAdapter owner, ActionOrder order) {
    this.owner = owner;
    this.order = order;
  }

  @Override
  public void onItemClick(Object item, int which) {
    if (NetworkUtil.isNetworkAvailable(owner.context)) {
      // Loading is shown before the task is queued, so it is already visible however soon the task
      // finishes.
      owner.showLoading();
      ThreadPool
          .execute(new OrderActionTask(owner.presenter, order, 3));
    } else {
      // With no network nothing is queued and no loading state is shown, only the error toast.
      ToastUtil.INSTANCE.showToastRes(R.string.net_error);
    }
  }


}
