/*
 * Header-button version of the follow-target search. With network, it reads and trims the keyword.
 * It shows a tips dialog when the edit field is null or the keyword is empty. Otherwise it shows
 * the loading dialog, marks the activity as not searching and queues a UserCardTask with the
 * current user id. Offline, it shows the network-unavailable dialog instead.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.UserCardTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class CareOperateSubmitListener implements HeaderLeftClickCallback {
	final UserinfoCareOperateActivity activity;

	CareOperateSubmitListener(UserinfoCareOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			Long userId = Long.parseLong(HiApplcation.getInstance().getCurrentUser().getId());
			if (activity.searchEdit == null) {
				activity.showMessageDialog(activity, activity.getString(R.string.tips), activity.getString(R.string.please_input_care_account));
			} else {
				activity.keyword = activity.searchEdit.getEditableText().toString().trim();
				if (StringUtils.isEmpty(activity.keyword)) {
					activity.showMessageDialog(activity, activity.getString(R.string.tips), activity.getString(R.string.please_input_care_account));
				} else {
					// The dialog is shown only if it exists and is not already visible, so a
					// second click during a search does not show it again.
					if (activity.loadingDialog != null
							&& !activity.loadingDialog.isShowing()) {
						activity.loadingDialog.show();
					}
					activity.setSearching(false);
					ThreadPool.execute(new UserCardTask(activity.presenter, userId, activity.keyword));
				}
			}
		} else {
			activity.showMessageDialog(activity, activity.getString(R.string.tips), activity.getString(R.string.net_is_unavailable));
		}
	}
}
