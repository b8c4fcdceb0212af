/*
 * Drives pull-to-refresh and load-more for the followed-users list. Both start a QUERY
 * CarePersonTask for the current user on the thread pool, and it reports to the care presenter.
 * Offline, both show a toast and post a delayed task that calls updateList. The end callbacks do
 * nothing.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.CarePersonOperation;
import cn.lansatia.hichat.common.task.CarePersonTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class MyCareListListener implements PullCallback {
	final UserinfoMyCareActivity activity;

	MyCareListListener(UserinfoMyCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadEnd() {
		// do nothing
	}

	@Override
	public void onLoadStart() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			String since = null;
			// Uses the id of the last loaded card as the paging cursor; with three cards, that is
			// the third card's id. When no cards are loaded, since stays null.
			if (activity.userCards != null && activity.userCards.size() > 0) {
				since = activity.userCards.get(activity.userCards.size() - 1).getId();
			}
			ThreadPool.execute(new CarePersonTask(CarePersonOperation.QUERY,
					HiApplcation.getInstance().getCurrentUser().getId(), false, since, activity.carePresenter));
		} else {
			ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
			// When offline, nothing is fetched. After 500 ms the retry task calls
			// updateList on the activity.
			activity.carePresenter.postDelayed(new MyCareListLoadMoreTask(this), 500);
		}
	}

	@Override
	public void onRefreshEnd() {
		// do nothing
	}

	@Override
	public void onRefreshStart() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// Refresh re-enables auto load with 3 before fetching. It passes true and a null
			// cursor, whereas load-more passes false and the cursor.
			activity.listView.setAutoLoad(true, 3);
			ThreadPool.execute(new CarePersonTask(CarePersonOperation.QUERY,
					HiApplcation.getInstance().getCurrentUser().getId(), true, null, activity.carePresenter));
		} else {
			ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
			activity.carePresenter.postDelayed(new MyCareListRefreshTask(this), 500);
		}
	}
}
