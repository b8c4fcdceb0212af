/*
 * Loads one page of wallet cash records for a keyword and posts them to a weakly held
 * WalletCashListHandler. When online, it sends what 1 with whatever the response produced. When
 * offline, it makes no request and sends what 2 with an empty bundle after one second.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.WalletCashSimple;
import cn.lansatia.hichat.common.handler.WalletCashListHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalletCashTask implements Runnable {

	private String keyword;
	private int pageNo;
	private WeakReference<WalletCashListHandler> handler;

	public WalletCashTask(String keyword, int pageNo, WalletCashListHandler handler) {
		this.keyword = keyword;
		this.pageNo = pageNo;
		this.handler = new WeakReference<WalletCashListHandler>(handler);
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();

		// The connectivity check comes first, so UserApi is never called while offline.
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			String response = UserApi.listWallet(keyword, pageNo);
			int code = ResponseStateUtil.parseResponseCode(response, bundle);
			if (ResultState.SUCCESS_STATE.getValue() == code) {
				try {
					List<WalletCashSimple> list = ApiResponseParser.parseWalletCashList(response);
					// A null list adds neither data nor hasResult, leaving only the keys that
					// parseResponseCode wrote.
					if (null != list) {
						TempDataBundle.putTemporary(bundle, list);
						// The requested page number is echoed back together with its rows.
						bundle.putInt("pageNo", pageNo);
						if (list != null && list.size() > 0) {
							bundle.putBoolean("hasResult", true);
						} else {
							bundle.putBoolean("hasResult", false);
						}
					}
				} catch (Exception e) {
					bundle.putInt("resultType", ApiResultCode.Error.getCode());
				}
			} else if (ResultState.OTHER_STATE.getValue() == code) {
				bundle.putString("resultContent", ApiResponseParser.getContent(response));
			}

			if (this.handler.get() != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 1;
				msg.setData(bundle);
				this.handler.get().sendMessage(msg);
			}
		} else {
			if (this.handler.get() != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 2;
				msg.setData(bundle);
				// The offline notice reaches the handler one second (1000 ms) after posting.
				this.handler.get().sendMessageDelayed(msg, 1000);
			}
		}
	}
}
