/*
 * Runs one operation on a single order, identified by orderId, for the current user, and reports
 * to an OrderDetailsHandler with message.what equal to the operation code. Codes 1 and 2 load the
 * order, 3 requests a refund, 4 cancels and 5 deletes; other codes do nothing. Each path calls
 * ShopApi and runs the reply through ResponseStateUtil into a fresh Bundle. For OTHER_STATE it
 * adds the server's content as tipContent. The task holds only identifiers, so nothing local is
 * changed on success. Every request is sent even if the handler has already been collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.handler.OrderDetailsHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;

public class OrderTask implements Runnable {
	
	private WeakReference<OrderDetailsHandler> handlerRef;
	
	private String orderId;
	
	/**
	 * orderCode and refundType are set only by the five-argument constructor and are read only by
	 * refundOrder. Otherwise they stay null and 0.
	 */
	private String orderCode;
	
	private int refundType;
	
	private int operation;

	public OrderTask(OrderDetailsHandler handler, String orderId, int operation) {
		handlerRef = new WeakReference<OrderDetailsHandler>(handler);
		this.orderId = orderId;
		this.operation = operation;
	}
	
	public OrderTask(OrderDetailsHandler handler, String orderId, int operation, String orderCode, int refundType) {
		handlerRef = new WeakReference<OrderDetailsHandler>(handler);
		this.orderId = orderId;
		this.operation = operation;
		this.refundType = refundType;
		this.orderCode = orderCode;
	}

	@Override
	public void run() {
		switch (operation) {
		case 1:
			loadOrder();
			break;
		case 2:
			loadOrderDetail();
			break;
		case 3:
			refundOrder();
			break;
		case 4:
			cancelOrder();
			break;
		case 5:
			removeOrder();
			break;
		default:
			break;
		}
	}
	
	/**
	 * This sends the same request as loadOrderDetail, but it stores a null parse result under
	 * order as well, and it replies with what 1.
	 */
	private void loadOrder() {
		Bundle data = new Bundle();
		
		String response = ShopApi.getOrderDetail(orderId, HiApplcation.getInstance().getCurrentUser().getId());
		
		int resultState = ResponseStateUtil.parseResponseCode(response, data);
		data.putInt("resultState", resultState);
		if(ResultState.SUCCESS_STATE.getValue() == resultState) {
			try {
				Order order = ApiResponseParser.parseOrder(response);
				data.putSerializable("order", order);
			} catch (Exception e) {
				// A parse failure marks the bundle as OTHER_STATE, but the local state stays
				// SUCCESS, so no tipContent is added for that failure.
				data.putInt("resultState", ResultState.OTHER_STATE.getValue());
			}
		}
		if(resultState == ResultState.OTHER_STATE.getValue()) {
			data.putString("tipContent", ApiResponseParser.getContent(response));
		}
		
		OrderDetailsHandler handler = handlerRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 1;

			message.setData(data);
			handler.sendMessage(message);
		}
	}
	
	private void cancelOrder() {
		Bundle data = new Bundle();
		String response = ShopApi.repealOrder(orderId, HiApplcation
				.getInstance().getCurrentUser().getId());

		int resultState = ResponseStateUtil.parseResponseCode(response,
				data);
		// Only the state is reported; no local object receives a cancelled status here.
		data.putInt("resultState", resultState);
		if (resultState == ResultState.OTHER_STATE.getValue()) {
			data.putString("tipContent",
					ApiResponseParser.getContent(response));
		}

		OrderDetailsHandler handler = handlerRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 4;

			message.setData(data);
			handler.sendMessage(message);
		}
	}
	
	private void refundOrder() {
		Bundle data = new Bundle();
		String response = ShopApi.applyProductRefund(HiApplcation
				.getInstance().getCurrentUser().getId(), orderId, orderCode, refundType);

		int resultState = ResponseStateUtil.parseResponseCode(response,
				data);
		data.putInt("resultState", resultState);
		if (resultState == ResultState.OTHER_STATE.getValue()) {
			data.putString("tipContent",
					ApiResponseParser.getContent(response));
		}

		OrderDetailsHandler handler = handlerRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 3;

			message.setData(data);
			handler.sendMessage(message);
		}
	}
	
	private void loadOrderDetail() {
		Bundle data = new Bundle();
		
		String response = ShopApi.getOrderDetail(orderId, HiApplcation.getInstance().getCurrentUser().getId());
		
		int resultState = ResponseStateUtil.parseResponseCode(response, data);
		data.putInt("resultState", resultState);
		if(ResultState.SUCCESS_STATE.getValue() == resultState) {
			try {
				Order order = ApiResponseParser.parseOrder(response);
				// Unlike loadOrder, a null parse result leaves the order key absent, while
				// resultState still says SUCCESS.
				if (order != null) {
					data.putSerializable("order", order);
				}
			} catch (Exception e) {
				data.putInt("resultState", ResultState.OTHER_STATE.getValue());
			}
		}
		if(resultState == ResultState.OTHER_STATE.getValue()) {
			data.putString("tipContent", ApiResponseParser.getContent(response));
		}
		
		OrderDetailsHandler handler = handlerRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 2;

			message.setData(data);
			handler.sendMessage(message);
		}
	}

	/**
	 * No resultState entry is written, so the receiver gets only what parseResponseCode put in the
	 * bundle, plus tipContent for OTHER_STATE. The outer non-success check adds no other case.
	 */
	private void removeOrder() {
		String responseString = ShopApi.deleteOrder(HiApplcation
				.getInstance().getCurrentUser().getId(), orderId);
		Bundle data = new Bundle();
		int resultState = ResponseStateUtil.parseResponseCode(
				responseString, data);
		
		if (resultState != ResultState.SUCCESS_STATE.getValue()) {
			if (resultState == ResultState.OTHER_STATE.getValue()) {
				data.putString("tipContent",
						ApiResponseParser.getContent(responseString));
			}
		}
		
		OrderDetailsHandler handler = handlerRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 5;
			message.setData(data);
			handler.sendMessage(message);
		}
	}
}
