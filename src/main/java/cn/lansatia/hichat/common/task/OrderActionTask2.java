/*
 * Runs one order action, chosen by actionType, against the shop API for the current user: 2
 * reloads details, 3 requests a refund, 4 closes the order and 5 deletes it, while any other value
 * does nothing. Each action posts to the handler with message.what equal to its action code. For
 * OTHER_STATE it also sends the server's content as tipContent. The handler and the Order are both
 * weakly held. If the order is gone, nothing is requested or sent; if only the handler is gone,
 * the request still runs but its result is dropped.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.OrderStatus;
import cn.lansatia.hichat.common.constants.RefundStatus;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.handler.OrderListHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;

public class OrderActionTask2 implements Runnable {

	private WeakReference<OrderListHandler> handlerRef;

	private WeakReference<Order> orderRef;

	private int actionType;

	/**
	 * Only the four-argument constructor sets this; with the other constructor it stays 0, and
	 * refundOrder would send 0.
	 */
	private int refundType;

	public OrderActionTask2(OrderListHandler handler, Order order, int actionType) {
		this.handlerRef = new WeakReference<OrderListHandler>(handler);
		this.orderRef = new WeakReference<Order>(order);
		this.actionType = actionType;
	}

	public OrderActionTask2(OrderListHandler handler, Order order,
			int actionType, int refundType) {
		this.handlerRef = new WeakReference<OrderListHandler>(handler);
		this.orderRef = new WeakReference<Order>(order);
		this.actionType = actionType;
		this.refundType = refundType;
	}

	@Override
	public void run() {
		switch (actionType) {
		case 4:
			closeOrder();
			break;
		case 5:
			removeOrder();
			break;
		case 3:
			refundOrder();
			break;
		case 2:
			loadOrderDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * On success the caller's Order object itself is marked Closed, so code holding the same
	 * object sees the new status without a reload.
	 */
	private void closeOrder() {
		Order order = orderRef.get();
		if (order != null) {
			Bundle data = new Bundle();
			String response = ShopApi.repealOrder(order.getId(), HiApplcation
					.getInstance().getCurrentUser().getId());

			int resultState = ResponseStateUtil.parseResponseCode(response,
					data);
			data.putInt("resultState", resultState);
			if (resultState == ResultState.SUCCESS_STATE.getValue()) {
				order.setStatus(OrderStatus.Closed.getCode());
			}
			if (resultState == ResultState.OTHER_STATE.getValue()) {
				data.putString("tipContent",
						ApiResponseParser.getContent(response));
			}

			OrderListHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 4;

				message.setData(data);
				handler.sendMessage(message);
			}

		}
	}

	private void refundOrder() {
		Order order = orderRef.get();
		if (order != null) {
			Bundle data = new Bundle();
			String response = ShopApi.applyProductRefund(HiApplcation
					.getInstance().getCurrentUser().getId(), order.getId(), order.getCode(), refundType);

			int resultState = ResponseStateUtil.parseResponseCode(response,
					data);
			data.putInt("resultState", resultState);
			if (resultState == ResultState.SUCCESS_STATE.getValue()) {
				// Only the refund status changes; the order's main status is left as it was.
				order.setStatusRefund(RefundStatus.REFUNDING.getCode());
			}
			if (resultState == ResultState.OTHER_STATE.getValue()) {
				data.putString("tipContent",
						ApiResponseParser.getContent(response));
			}

			OrderListHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 3;

				message.setData(data);
				handler.sendMessage(message);
			}
		}
	}

	private void loadOrderDetail() {
		Order order = orderRef.get();
		
		if (order != null) {
			Bundle data = new Bundle();
			String responseString = ShopApi.getOrderDetail(order.getId(),
					HiApplcation.getInstance().getCurrentUser().getId());
			int resultState = ResponseStateUtil.parseResponseCode(
					responseString, data);
			data.putInt("resultState", resultState);
			if (ResultState.SUCCESS_STATE.getValue() == resultState) {
				// parse order
				try {
					Order tempOrder = ApiResponseParser
							.parseOrder(responseString);
					if (tempOrder != null) {
						// The fresh copy and the caller's original are both sent, so the receiver
						// gets the new data together with the object the task started from.
						data.putSerializable("order", tempOrder);
						data.putSerializable("adapterOrder", order);
					}
				} catch (Exception e) {
					// A parse exception downgrades the stored resultState to OTHER_STATE, but the
					// local variable keeps SUCCESS, so no tipContent is added in this case. A null
					// parse result leaves SUCCESS with no order entry.
					data.putInt("resultState", ResultState.OTHER_STATE.getValue());
				}
				
			}
			if (resultState == ResultState.OTHER_STATE.getValue()) {
				data.putString("tipContent",
						ApiResponseParser.getContent(responseString));
			}
			OrderListHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 2;
				message.setData(data);

				handler.sendMessage(message);
			}
			
		}
	}

	private void removeOrder() {
		Order order = orderRef.get();
		if (order != null) {
			String responseString = ShopApi.deleteOrder(HiApplcation
					.getInstance().getCurrentUser().getId(), order.getId());
			Bundle data = new Bundle();
			// This is added before the request, so the order reference is in the bundle whatever
			// the outcome. Unlike the other actions, no resultState entry is written here.
			data.putSerializable("adapterOrder", order);
			int resultState = ResponseStateUtil.parseResponseCode(
					responseString, data);
			
			if (resultState == ResultState.OTHER_STATE.getValue()) {
				data.putString("tipContent",
						ApiResponseParser.getContent(responseString));
			}

			OrderListHandler handler = handlerRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 5;
				message.setData(data);
				handler.sendMessage(message);
			}
		}
	}
}
