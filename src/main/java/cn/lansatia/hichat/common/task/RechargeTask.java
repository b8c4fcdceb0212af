/*
 * Runs point recharge requests on a worker thread and reports to a weakly held
 * RechargeSubmitHandler, with the action fixed by the constructor. SUBMIT buys a point order and
 * sends what 1. QUERY lists rechargeable options and sends what 2, or what 3 after 1000 ms when
 * there is no network. PAY_SUCCESS reports a completed payment with what 4. Each request fills a
 * Bundle through ResponseStateUtil.parseResponseCode and adds the server's message as
 * resultContent for OTHER_STATE.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Rechargeable;
import cn.lansatia.hichat.common.entity.vo.PointOrderSubmitVo;
import cn.lansatia.hichat.common.handler.RechargeSubmitHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.UserAccountUpdater;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class RechargeTask implements Runnable {
	private WeakReference<RechargeSubmitHandler> handlerRef;
	/**
	 * Carries the order number, the channel or the payment source, depending on the constructor.
	 */
	private String orderNo;
	private Long points;
	private Float amount;
	private RechargeAction action;
	private String payData;
	
	public RechargeTask(String orderNo, Long points, Float amount, RechargeSubmitHandler handler) {
		this.handlerRef = new WeakReference<RechargeSubmitHandler>(handler);
		this.orderNo = orderNo;
		this.points = points;
		this.amount = amount;
		this.action = RechargeAction.SUBMIT;
	}
	
	/**
	 * QUERY: the channel is stored in orderNo and passed to listRechargePoints.
	 */
	public RechargeTask(String channel, RechargeSubmitHandler handler) {
		this.handlerRef = new WeakReference<RechargeSubmitHandler>(handler);
		this.orderNo = channel;
		this.action = RechargeAction.QUERY;
	}
	
	/**
	 * PAY_SUCCESS: source and dataStr are both passed to payPointOrder.
	 */
	public RechargeTask(String source, String dataStr, RechargeSubmitHandler handler) {
		this.handlerRef = new WeakReference<RechargeSubmitHandler>(handler);
		this.orderNo = source;
		this.payData = dataStr;
		this.action = RechargeAction.PAY_SUCCESS;
	}

	@Override
	public void run() {
		if(action == RechargeAction.SUBMIT) {
			submitOrder();
		}else if(action == RechargeAction.QUERY) {
			queryRechargeables();
		}else if(action == RechargeAction.PAY_SUCCESS) {
			notifyPaySuccess();
		}
	}
	
	private void notifyPaySuccess() {
		String response = UserApi.payPointOrder(orderNo, payData);
		Bundle bundle = new Bundle();
		// No success-specific parsing here; the handler reads the outcome from what
		// parseResponseCode put into the bundle.
		int resultState = ResponseStateUtil.parseResponseCode(response, bundle);
		if(ResultState.OTHER_STATE.getValue().equals(resultState)){
			String resultContent = ApiResponseParser.getContent(response);
			bundle.putString("resultContent", resultContent);
		}
		
		RechargeSubmitHandler submitHandler = handlerRef.get();
		if(submitHandler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 4;
			msg.setData(bundle);
			submitHandler.sendMessage(msg);
		}
	}
	
	private void submitOrder() {
		String response = UserApi.buyPointOrder(orderNo, points, amount);
		Bundle bundle = new Bundle();
		int resultState = ResponseStateUtil.parseResponseCode(response, bundle);
		// On success the parsed order goes into the bundle via TempDataBundle, and the local
		// balances are updated before the handler is told. A parse exception sets resultType to
		// the error code instead.
		if(ResultState.SUCCESS_STATE.getValue().equals(resultState)) {
			try {
				PointOrderSubmitVo submitVo = null;
				submitVo = ApiResponseParser.parsePointOrderSubmitVo(response);
				if(submitVo != null) { 
					TempDataBundle.putTemporary(bundle, submitVo);
					UserAccountUpdater.updateAmountAndPoints(submitVo.getBalanceAmount(), submitVo.getBalancePoint());
				}
			}catch(Exception e){
				bundle.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}
		if(ResultState.OTHER_STATE.getValue().equals(resultState)){
			String resultContent = ApiResponseParser.getContent(response);
			bundle.putString("resultContent", resultContent);
		}
		
		RechargeSubmitHandler submitHandler = handlerRef.get();
		if(submitHandler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			msg.setData(bundle);
			submitHandler.sendMessage(msg);
		}
	}
	
	private void queryRechargeables() {
		Bundle bundle = new Bundle();
		// When offline, no request is made and an empty bundle is sent as what 3 one second later.
		if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			String response = UserApi.listRechargePoints(orderNo);
			int resultState = ResponseStateUtil.parseResponseCode(response, bundle);
			if(ResultState.SUCCESS_STATE.getValue().equals(resultState)) {
				try{
					List<Rechargeable> list = ApiResponseParser.parseRechargeableList(response);
					// A null or empty list adds nothing, so a success bundle may hold no list.
					if(list != null && list.size() > 0){
						TempDataBundle.putTemporary(bundle, list);
					}
				}catch(Exception e){
					bundle.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}
			if(ResultState.OTHER_STATE.getValue().equals(resultState)){
				String resultContent = ApiResponseParser.getContent(response);
				bundle.putString("resultContent", resultContent);
			}
			if(handlerRef.get() != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 2;
				msg.setData(bundle);
				handlerRef.get().sendMessage(msg);
			}
		}else {
			if(handlerRef.get() != null) { 
				Message msg = MessageFactory.obtainMessage();
				msg.what = 3;
				msg.setData(bundle);
				handlerRef.get().sendMessageDelayed(msg, 1000L);
			}
		}
	}
}
