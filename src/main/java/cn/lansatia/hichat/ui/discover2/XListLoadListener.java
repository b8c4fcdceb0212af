/*
 * Pull callback for ProfileFragment that acts only when a refresh starts, queuing a SignInTask for
 * fragment.presenter on ThreadPool. When a network is available, the task gets the current user's
 * id; without one, it is built with the presenter alone. The load and end callbacks are empty.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.SignInTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class XListLoadListener implements PullCallback {
	final ProfileFragment fragment;

	XListLoadListener(final ProfileFragment fragment){
		this.fragment = fragment;
	}


	@Override
	public void onLoadStart() {

	}

	@Override
	public void onRefreshStart() {
		if(NetworkUtil.isNetworkAvailable(fragment.getActivity())){
			ThreadPool.execute(new SignInTask(fragment.presenter, HiApplcation.getInstance().getCurrentUser().getId()));
		} else {
			ThreadPool.execute(new SignInTask(fragment.presenter));
		}
	}

	@Override
	public void onRefreshEnd() {

	}

	@Override
	public void onLoadEnd() {

	}
}
