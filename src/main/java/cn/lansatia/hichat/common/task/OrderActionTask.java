/*
 * Performs one operation on a single order, chosen by an action code, and reports to an
 * `OrderActionHandler`. The order and handler are both held weakly. If the order has been
 * collected by the time `run` executes, the operation is skipped and no message is sent. Each
 * operation calls a shop or activity endpoint, puts the parsed state into a Bundle, and may update
 * the passed-in `ActionOrder` in place. It then posts a message whose `what` equals the action
 * code.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.RefundStatus;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.handler.OrderActionHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ActivityUrls;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;

/**
 * 
 * 到不同的接口，请求相应的接口
 * action:
 *   
 *    2: 加载订单明细
 *    3: 退款/退货申请
 *    4: 确认收货
 *    5: 取消订单
 */
public class OrderActionTask implements Runnable {
	
	private WeakReference<OrderActionHandler> handlerRef;
	/**
	 * The same instance the caller passed in; successful operations change its fields directly, so
	 * every holder of that object sees the change.
	 */
	private WeakReference<ActionOrder> orderRef;
	/**
	 * Codes 2 to 5 select an operation; any other code, 1 included, does nothing.
	 */
	private int action;
	
	public OrderActionTask(OrderActionHandler handler,ActionOrder order,int action) {
		this.handlerRef = new WeakReference<OrderActionHandler>(handler);
		this.orderRef = new WeakReference<ActionOrder>(order);
		this.action = action;
	}
	
	@Override
	public void run() {
		switch (action) {
		case 5:
			cancelOrder();
			break;
		case 2:
			loadOrderDetail();
			break;
		case 3:
			applyRefund();
			break;
		case 4:
			confirmReceipt();
			break;
		default:
			break;
		}
	}

	/**
	 * Calls `rollBackActivityOrder` with the order id as a string and the current user id. On
	 * success it sets the status to 7 and posts what 4.
	 */
	private void confirmReceipt() {
		ActionOrder order = this.orderRef.get();
		if(order != null){
			Bundle data = new Bundle();
			String result = ShopApi.rollBackActivityOrder(""+order.getId(), HiApplcation.getInstance().getCurrentUser().getId());
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			data.putInt("resultState", resultState);
			if(resultState == ResultState.SUCCESS_STATE.getValue()){
				// Written on the worker thread before the message is posted, so the receiver
				// already sees the new status.
				order.setStatus(7);
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("tipContent", ApiResponseParser.getContent(result));
			}
			OrderActionHandler handler = this.handlerRef.get();
			if(handler != null){
				Message m = MessageFactory.obtainMessage();
				m.what = 4;
				m.setData(data);
				handler.sendMessage(m);
			}
		}
		
	}

	/**
	 * Calls the same endpoint as `confirmReceipt`; the only difference is the local update. On
	 * success `returnGoods` is set to the refunding code, and the task posts what 3.
	 */
	private void applyRefund() {
		ActionOrder order = this.orderRef.get();
		if(order != null){
			Bundle data = new Bundle();
			String result = ShopApi.rollBackActivityOrder(""+order.getId(), HiApplcation.getInstance().getCurrentUser().getId());
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			data.putInt("resultState", resultState);
			if(resultState == ResultState.SUCCESS_STATE.getValue()){
				order.setReturnGoods(RefundStatus.REFUNDING.getCode());
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("tipContent", ApiResponseParser.getContent(result));
			}
			OrderActionHandler handler = this.handlerRef.get();
			if(handler != null){
				Message m = MessageFactory.obtainMessage();
				m.what = 3;
				m.setData(data);
				handler.sendMessage(m);
			}
		}
		
	}

	/**
	 * On success with a non-null parse, it sends the fresh detail as "order" and the original
	 * object as "adapterOrder", so the receiver can match the result to the entry it came from. It
	 * posts what 2.
	 */
	private void loadOrderDetail() {
		ActionOrder order = this.orderRef.get();
		if(order != null){
			Bundle data = new Bundle();
			String result = ShopApi.getActivityOrderDetail(HiApplcation.getInstance().getCurrentUser().getId(), ""+order.getId());
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			data.putInt("resultState", resultState);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == resultState){
				try {
					ActionOrder detail = ApiResponseParser.parseActionOrder(result);
					if(detail != null){
						data.putSerializable("order", detail);
						data.putSerializable("adapterOrder", order);
					}
				} catch (Exception e) {
					// Only the bundle is downgraded; the local `resultState` stays at success, so
					// no "tipContent" is added for a parse failure.
					data.putInt("resultState", ResultState.OTHER_STATE.getValue());
				}
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("tipContent", ApiResponseParser.getContent(result));
			}
			OrderActionHandler handler = this.handlerRef.get();
			if(handler != null){
				Message m = MessageFactory.obtainMessage();
				m.what = 2;
				m.setData(data);
				handler.sendMessage(m);
			}
		}
	}

	/**
	 * Posts what 5 and always includes "adapterOrder". Unlike the other operations, it stores no
	 * "resultState" key itself; only what `parseResponseCode` writes into the bundle reaches the
	 * receiver.
	 */
	private void cancelOrder() {
		ActionOrder order = this.orderRef.get();
		if(order != null){
			String result = ActivityUrls.getPayingOrder(HiApplcation.getInstance().getCurrentUser().getId(), order.getId());
			Bundle data = new Bundle();
			data.putSerializable("adapterOrder", order);
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("tipContent", ApiResponseParser.getContent(result));
			}
			OrderActionHandler handler = this.handlerRef.get();
			if(handler != null){
				Message m = MessageFactory.obtainMessage();
				m.what = 5;
				m.setData(data);
				handler.sendMessage(m);
			}
		}
	}

}
