/*
 * Relays category-load results to the products screen. LOAD_MSG passes the category list to the
 * activity when the load succeeded and the bundle asks for an update, and hands any other result
 * to ResponseStateUtil.handleResultDialog. Both LOAD_MSG and RELOAD_MSG end by refreshing the
 * empty view and dismissing the loading dialog.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.pointsmall.ProductsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 积分换购页面Handler
 */
public class ProductsHandler extends Handler {

	public final int LOAD_MSG = 1;
	public final int RELOAD_MSG = 2;

	private WeakReference<ProductsActivity> activityRef;

	public ProductsHandler(ProductsActivity activity) {
		this.activityRef = new WeakReference<ProductsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activityRef != null) {
			ProductsActivity activity = activityRef.get();

			// A finishing activity is skipped as well as a collected one, so no UI calls reach a
			// screen that is closing.
			if (activity == null || activity.isFinishing() == true) {
				return;
			} else {
				Bundle bundle = msg.getData();

				switch (msg.what) {
				case LOAD_MSG:

					int resultType = bundle.getInt("resultType");

					if (ResultState.SUCCESS_STATE.getValue() == resultType) {

						// When isNeedUpdata is false or absent, onCategoriesLoaded is not called
						// and the activity keeps whatever categories it already shows.
						if (bundle.getBoolean("isNeedUpdata", false) == true) {
							List categoryList = (List) TempDataBundle.getTemporary(
									bundle, "mallCategorys");
							activity.onCategoriesLoaded(categoryList);
						}
						
					} else {

						// 身份验证失败对话框
						ResponseStateUtil.handleResultDialog(bundle,
								activityRef.get());

					}
					activity.updateEmptyView();
					activity.dismissLoadingDialog();

					break;

				case RELOAD_MSG:
					activity.updateEmptyView();
					activity.dismissLoadingDialog();
					break;
				}

			}
		}
	}

}
