/*
 * Loads one page of products for a channel on a worker thread and posts it to a weakly held
 * CircleProductsHandler. When online it calls the API with the user, channel, paging direction,
 * page size and keyword, fills a Bundle through ResponseStateUtil.parseResponseState and sends
 * what 1. When offline it makes no request and sends an empty what 2 after 500 ms.
 */
package cn.lansatia.hichat.common.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.CircleProductsHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.CircleApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 商品加载子线程
 */
public class ProductLoadTask implements Runnable {

	private WeakReference<CircleProductsHandler> activity;
	private Long channelId;
	private boolean runIsUp;
	private int pageSize;
	private String keyword;
	private Long userId;

	public ProductLoadTask(CircleProductsHandler circleProductsActivity, Long userId,
			Long channelId, boolean runIsUp, int pageSize, String keyWord) {
		this.activity = new WeakReference<CircleProductsHandler>(circleProductsActivity);
		this.channelId = channelId;
		this.runIsUp = runIsUp;
		this.pageSize = pageSize;
		this.keyword = keyWord;
		this.userId = userId;
	}

	@Override
	public void run() {
		Context ctx = HiApplcation.getInstance().getApplicationContext();
		if (NetworkUtil.isNetworkAvailable(ctx)) {
			String responseStr = CircleApi.listProductsByCircle(userId,
					channelId, runIsUp, pageSize, keyword);
			Bundle data = new Bundle();
			// Products are parsed only when parseResponseState reports success; otherwise the
			// Bundle keeps whatever that call put in it.
			if (ResponseStateUtil.parseResponseState(responseStr, data)) {
				try {
					data.putBoolean("runIsUp", runIsUp);
					List<Product> products = ApiResponseParser
							.parseProductList(responseStr);
					// The list is attached only when it is non-empty; a null or empty list gives
					// "hasResult" false with no products attached.
					if (products != null && products.size() > 0) {
						data.putBoolean("hasResult", true);
						TempDataBundle.putTemporary(data, products);
					} else {
						data.putBoolean("hasResult", false);
					}
				} catch (Exception e) {
					// A parse failure leaves "runIsUp" set but replaces "resultType" with the
					// Error code.
					data.putInt("resultType",
							ApiResultCode.Error.getCode());
				}
			}
			CircleProductsHandler circleProductsHandler = activity.get();
			if (circleProductsHandler != null && circleProductsHandler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				// Set again here so the reply carries "runIsUp" even when parseResponseState fails
				// and the block that also sets it is skipped.
				data.putBoolean("runIsUp", runIsUp);
				message.setData(data);
				circleProductsHandler.sendMessage(message);
			}
		} else {
			CircleProductsHandler circleProductsHandler = activity.get();
			if (circleProductsHandler != null && circleProductsHandler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 2;
				circleProductsHandler.sendMessageDelayed(message, 500);
			}
		}

	}

}
