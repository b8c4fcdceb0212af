/*
 * Turns XListView pull gestures into background FollowTask jobs for OrderListFragment. A refresh
 * asks with no cursor; a load-more sends the id of the last row held. With no network, the
 * one-argument FollowTask carrying only the handler is queued instead.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.FollowTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class OrderListLoadListener implements PullCallback {

	final OrderListFragment fragment;
	
	OrderListLoadListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadStart() {
		// Stays null when the list is empty, so the request starts from the beginning; otherwise
		// it holds the last row's id as the paging cursor.
		String lastId = null;

		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			// The channel id picks which list supplies the cursor and is also passed on to
			// FollowTask.
			if (fragment.channelItem.getChannelItemId().longValue() == 2) {
				if (fragment.actionOrders == null || fragment.actionOrders.size() == 0) {
					lastId = null;
				} else {
					// Action order ids are turned into a String by concatenation; the other two
					// types' getId results are used directly.
					lastId = fragment.actionOrders.get(fragment.actionOrders.size() - 1).getId() + "";
				}
				ThreadPool.execute(new FollowTask(
						fragment.handler, fragment.channelItem.getChannelItemId()
								.intValue(), lastId, false));
			}

			if (fragment.channelItem.getChannelItemId().longValue() == 1) {

				if (fragment.orders == null || fragment.orders.size() == 0) {
					lastId = null;
				} else {
					lastId = fragment.orders.get(fragment.orders.size() - 1).getId();
				}
				ThreadPool.execute(new FollowTask(
						fragment.handler, fragment.channelItem.getChannelItemId()
								.intValue(), lastId, false));
			}

			if (fragment.channelItem.getChannelItemId().longValue() == 3) {
				if (fragment.pointOrders == null || fragment.pointOrders.size() == 0) {
					lastId = null;
				} else {
					lastId = fragment.pointOrders.get(fragment.pointOrders.size() - 1).getId();
				}
				ThreadPool.execute(new FollowTask(
						fragment.handler, fragment.channelItem.getChannelItemId()
								.intValue(), lastId, false));
			}
		} else {
			ThreadPool.execute(new FollowTask(
					fragment.handler));
		}
	}

	@Override
	public void onRefreshStart() {
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			// Re-enables auto-load, which OrderListFragment turns off in initListView and after an
			// empty page.
			fragment.listView.setAutoLoad(true, 3);
			ThreadPool.execute(new FollowTask(
					fragment.handler, fragment.channelItem.getChannelItemId()
							.intValue(), null, true));
		} else {
			ThreadPool.execute(new FollowTask(
					fragment.handler));
		}
	}

	@Override
	public void onRefreshEnd() {
	}

	@Override
	public void onLoadEnd() {
		// Shows the no-more-news toast when the list reports that loading has ended.
		ToastUtil.INSTANCE.showToast(fragment.getActivity().getString(
				R.string.no_more_news));
	}
}
