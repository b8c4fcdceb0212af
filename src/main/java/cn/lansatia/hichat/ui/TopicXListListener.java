/*
 * Pull callback for the comment list. A pull-up load fetches more comments and a pull-down refresh
 * reloads them, both only when the network is available; otherwise a 没有网络！ toast is shown.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class TopicXListListener implements PullCallback {

	private final TopicDetailActivity activity;
	TopicXListListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onLoadStart() {
		if (NetworkUtil.isNetworkAvailable(this.activity))
			this.activity.loadMoreComments();
		else
			ToastUtil.INSTANCE.showToast("没有网络！");
	}
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	@Override
	public void onRefreshStart() {
		if (NetworkUtil.isNetworkAvailable(this.activity))
			this.activity.loadComments();
		else {
			// Offline, only the refresh path calls stopRefresh itself; the load path just shows
			// the toast, and both end callbacks are empty.
			ToastUtil.INSTANCE.showToast("没有网络！");
			this.activity.listView.stopRefresh();
		}
	}
	@Override
	public void onLoadEnd() {

	}
	@Override
	public void onRefreshEnd() {
		
	}

}
