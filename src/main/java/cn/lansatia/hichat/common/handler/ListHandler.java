/*
 * Applies ArticleProductListTask replies to ArticleProductsActivity on the handler's thread,
 * dropping them once the activity is collected or finishing. A successful what 1 hands over the
 * fresh flag, hasResult and the page. Every other case ends in the refresh error view, and
 * refreshList runs last in all cases past the guard.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.pointsmall.ArticleProductsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for ArticleProductsActivity. Code 1 carries a page of products from
 * ArticleProductListTask and code 2 reports that the device is offline.
 */
public class ListHandler extends Handler {

	private WeakReference<ArticleProductsActivity> activityRef;

	public ListHandler(ArticleProductsActivity activity) {
		this.activityRef = new WeakReference<ArticleProductsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArticleProductsActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		if (msg.what == 1 && bundle.getInt("resultType") == ApiResultCode.Success.getCode()) {
			boolean hasResult = bundle.getBoolean("hasResult", false);
			activity.updateProducts(bundle.getBoolean("fresh"), hasResult,
					hasResult ? (List<Product>) TempDataBundle.getTemporary(bundle, "products") : null);
			// An empty grid gets the no-more-data view.
			activity.showLoadMoreError();
		} else {
			// A what 2 reply carries no server result, so only a failed what 1 goes through the
			// result dialog.
			if (msg.what == 1) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
			}
			activity.showRefreshError();
		}
		activity.refreshList();
	}
}
