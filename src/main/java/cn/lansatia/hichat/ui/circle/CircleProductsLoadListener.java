/*
 * Turns XPinterestListView events into ProductLoadTask requests of 10 products for the current
 * user. onLoadStart fetches the page after the last product held. onLoadEnd sends a fresh request
 * with no cursor and isRefresh true. onRefresh does nothing, and onReset shows a timeout toast.
 */
package cn.lansatia.hichat.ui.circle;

import java.util.List;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.task.ProductLoadTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.XPinterestListener;

class CircleProductsLoadListener implements XPinterestListener{
	
	final CircleProductsActivity hostActivity;

	CircleProductsLoadListener(CircleProductsActivity hostActivity) {
	    this.hostActivity = hostActivity;
	}

	@Override
	public void onReset() {
		ToastUtil.INSTANCE.showToast(hostActivity.getString(R.string.product_load_timeout));
	}

	@Override
	public void onLoadStart() {
		// The flag is stored on the host as well as passed to the task.
		this.hostActivity.isRefresh = false;
		List<Product> list = this.hostActivity.products;
		Long productId = null;
		// An empty or null list leaves productId null, so the request has no cursor.
		if (list != null && list.size() > 0) {
			productId = list.get(list.size() - 1).getId();
		}
		ThreadPool.execute(new ProductLoadTask(hostActivity.productsLoader,this.hostActivity.productCircleId,productId,this.hostActivity.isRefresh,10,HiApplcation.getInstance().getCurrentUser().getId()));
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadEnd() {
		// Same request shape as a first page: isRefresh true and no product id.
		this.hostActivity.isRefresh = true;
		ThreadPool.execute(new ProductLoadTask(hostActivity.productsLoader,this.hostActivity.productCircleId,null,this.hostActivity.isRefresh,10,HiApplcation.getInstance().getCurrentUser().getId()));
	}
	
}
