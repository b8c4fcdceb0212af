/*
 * Loads wallet data for userId, choosing the request from a WalletOperation: QUERY fetches the
 * balance and GET_RECHARGE_LIST fetches recharge options. Each path first checks for network.
 * Without it, an empty message is posted after one second, with what 2 for the wallet and what 4
 * for the list. With network, the reply is parsed and posted as what 1 or what 3. Parsed objects
 * go through TempDataBundle, failures are marked by resultType and server tips by resultContent.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Rechargeable;
import cn.lansatia.hichat.common.entity.vo.WalletSimpleVo;
import cn.lansatia.hichat.common.handler.WalletHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.UserAccountUpdater;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalletTask implements Runnable {

	private WeakReference<WalletHandler> handlerRef;

	private String userId;

	private WalletOperation operation;

	public WalletTask(String userId, WalletHandler handler,
			WalletOperation operation) {
		this.userId = userId;
		this.handlerRef = new WeakReference<WalletHandler>(handler);
		this.operation = operation;
	}

	@Override
	public void run() {
		// A null operation matches neither branch, so nothing is requested and no message is
		// posted.
		if (operation == WalletOperation.QUERY) {
			loadWallet();
		} else if (operation == WalletOperation.GET_RECHARGE_LIST) {
			loadRechargeList();
		}
	}

	private void loadRechargeList() {
		Bundle data = new Bundle();
		// 网络不可用
		if (!NetworkUtil.isNetworkAvailable(HiApplcation.getInstance()
				.getApplicationContext())) {
			WalletHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 4;
				message.setData(data);
				// The bundle is still empty here, so the what code alone tells the receiver there
				// was no network.
				handler.sendMessageDelayed(message, 1000L);
			}
		} else {
			String response = UserApi.listRechargePoints(userId);

			int resultState = ResponseStateUtil.parseResponseCode(response,
					data);
			if (ResultState.SUCCESS_STATE.getValue() == resultState) {
				try {
					List<Rechargeable> rechargeables = ApiResponseParser
							.parseRechargeableList(response);
					// A null or empty list attaches no data, and nothing else in the bundle
					// records that the list was empty.
					if (rechargeables != null && rechargeables.size() > 0) {
						TempDataBundle.putTemporary(data, rechargeables);
					}

				} catch (Exception ex) {
					// A parse failure records ApiResultCode.Error under resultType and leaves the
					// result state as it was.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			} else if (ResultState.OTHER_STATE.getValue() == resultState) {
				data.putString("resultContent",
						ApiResponseParser.getContent(response));
			}

			if (handlerRef.get() != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 3;
				message.setData(data);

				handlerRef.get().sendMessage(message);
			}
		}
	}

	private void loadWallet() {
		Bundle data = new Bundle();
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance()
				.getApplicationContext())) {
			String response = UserApi.getWalletInfo(userId);

			int resultState = ResponseStateUtil.parseResponseCode(response,
					data);
			if (ResultState.SUCCESS_STATE.getValue() == resultState) {
				try {
					WalletSimpleVo crtVo = ApiResponseParser
							.parseWalletSimpleVo(response);

					if (crtVo != null) {
						// The account's amount and points are updated before posting, and this
						// happens even if the handler has been collected.
						UserAccountUpdater.updateAmountAndPoints(
								crtVo.getCrtAmount(), crtVo.getCrtPoint());
						TempDataBundle.putTemporary(data, crtVo);
					}
				} catch (Exception ex) {
					// A parse failure marks resultType; the account update above is skipped if the
					// exception came from parsing.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			} else if (ResultState.OTHER_STATE.getValue() == resultState) {
				data.putString("resultContent",
						ApiResponseParser.getContent(response));
			}

			WalletHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				message.setData(data);
				handler.sendMessage(message);
			}
		} else {
			WalletHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				// what 2 marks the no-network case for the wallet query; the bundle is empty.
				message.what = 2;
				message.setData(data);
				handler.sendMessageDelayed(message, 1000L);
			}
		}
	}
}
