/*
 * Drives pull-to-refresh on the DiscoverFragment circle channel list. Without a network the pull
 * ends at once, the empty view shows if circleMap holds no circles, and a toast appears. Otherwise
 * a CircleChannelTask queries the current user's channels with the fragment's circleMap and
 * channelList, reporting to channelHandler.
 */
package cn.lansatia.hichat.ui.discover2;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.CircleChannelTask;
import cn.lansatia.hichat.common.task.TaskType;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {

	final DiscoverFragment fragment;
	
	PullRefreshHandler(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout layout) {
		if(!NetworkUtil.isNetworkAvailable(
				fragment.getActivity())) {
			fragment.refreshLayout.refreshComplete();
			if(fragment.circleMap.size() == 0) {
				fragment.showEmptyView();
			}
			ToastUtil.INSTANCE.showToastRes(R.string.no_network);
			return;
		}
		ThreadPool.execute(new CircleChannelTask(fragment.channelHandler, TaskType.QUERY_CIRCLE_CHANNEL, HiApplcation.getInstance().getCurrentUser().getId(), fragment.circleMap, fragment.channelList));
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
		// A pull may start only when the wrapped list inside the sticky list can't scroll further
		// up, so a pull in mid-list scrolls instead.
		return PtrDefaultHandler.checkContentCanBePulledDown(layout, fragment.stickyChannelList.getWrappedList(), header);
	}

}
