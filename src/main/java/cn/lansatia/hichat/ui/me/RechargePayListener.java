/*
 * Pay button handler for RechargeSubmitActivity. It shows a dismissable loading dialog stored on
 * the activity, then queues a RechargeTask on the thread pool. The task gets the current user id,
 * the selected item id, and an amount: null while autoSelect is on, otherwise the item's RMB
 * value.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.RechargeTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

class RechargePayListener implements View.OnClickListener {
	final RechargeSubmitActivity activity;

	RechargePayListener(final RechargeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog = DialogUtil.createDismissLoadingDialog(
				activity, activity.getString(R.string.common_recharging), null);
		activity.loadingDialog.show();

		// 充值
		ThreadPool.execute(new RechargeTask(HiApplcation.getInstance()
				.getCurrentUser().getId(), activity.selectedItem.getId(),
				activity.autoSelect ? null : activity.selectedItem.getRmb(),
				activity.rechargePresenter));
	}
}
