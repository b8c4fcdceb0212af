/*
 * Confirm-button handler for unfollowing one user card, which is bound at construction. A click
 * dismisses the dialog. With network, it then queues a CANCEL CarePersonTask carrying the current
 * user id and the card, which reports to the care presenter.
 */
package cn.lansatia.hichat.ui.me;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.task.CarePersonOperation;
import cn.lansatia.hichat.common.task.CarePersonTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class MyCareCancelDialogListener implements OnClickListener {
	final UserinfoMyCareActivity activity;
	final UserCard card;
	
	MyCareCancelDialogListener(UserinfoMyCareActivity activity, UserCard card) {
		this.activity = activity;
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, so it closes even when offline and only the toast
		// follows.
		dialog.dismiss();
		if (NetworkUtil.isNetworkAvailable(activity)) {
			ThreadPool.execute(new CarePersonTask(CarePersonOperation.CANCEL, 
					HiApplcation.getInstance().getCurrentUser().getId(), card, activity.carePresenter));
		} else {
			ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
		}
	}
}
