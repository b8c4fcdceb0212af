/*
 * Pull callbacks for RecentMessageFragment: only a refresh does work, queueing a RecentMessageTask
 * with the fragment's shared callback; load-more and end events are ignored.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.hichat.common.task.RecentMessageTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class RecentMessageLoadListener implements PullCallback {

	final RecentMessageFragment fragment;
	
	RecentMessageLoadListener(RecentMessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onRefreshStart() {
		ThreadPool.execute(new RecentMessageTask(fragment.messageCallback));
	}

	@Override
	public void onRefreshEnd() {
	}

	@Override
	public void onLoadEnd() {
	}

}
