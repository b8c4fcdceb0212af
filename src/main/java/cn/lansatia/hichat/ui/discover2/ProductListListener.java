/*
 * Turns the list's load callbacks into background queries for ten products of the fragment's
 * category and the current user. Each query runs on the thread pool and reports to the fragment's
 * handler.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.task.ProductListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.XPinterestListener;

class ProductListListener implements XPinterestListener {
	final ProductListFragment fragment;

	ProductListListener(ProductListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadStart() {
		fragment.isRefreshing = false;
		// Pages by id: the last shown product's id is the start of the next page, or null when the
		// list is empty. The false flag makes setProducts append.
		Long startId = fragment.products != null && fragment.products.size() > 0 ? ((Product) fragment.products
				.get(fragment.products.size() - 1)).getId()
				: null;
		ThreadPool.execute(new ProductListTask(fragment.handler, startId,
				fragment.isRefreshing, 10,
				fragment.category, HiApplcation.getInstance().getCurrentUser()
						.getId()));
	}

	@Override
	public void onLoadEnd() {
		// Reloads from the start with a null id and flags the load as refreshing, so setProducts
		// clears the list first. It also re-enables the auto loading that setProducts may have
		// switched off.
		fragment.isRefreshing = true;
		fragment.listView.enableAutoLoad(true, 3);
		ThreadPool.execute(new ProductListTask(fragment.handler, null,
				fragment.isRefreshing, 10,
				fragment.category, HiApplcation.getInstance().getCurrentUser()
						.getId()));
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onReset() {
		ToastUtil.INSTANCE.showToast(fragment.getString(R.string.msg_connection_error));
	}
}
