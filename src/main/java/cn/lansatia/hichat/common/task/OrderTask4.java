/*
 * Performs one of two activity-order requests on a background thread, chosen by the constructor
 * used. The long constructor sets mode SUBMIT, and the three-argument one sets PAY_SUCCESS. run()
 * dispatches on mode: submitOrder books tickets and sends message 0 with flags and the resulting
 * ActionOrder, and queryPayResult asks for the paying order and sends message 1. Each constructor
 * fills only its own group of fields, and the other group stays null or zero. Results go to an
 * ActivityRegisterInfoHandler that is held weakly.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.entity.BookTicket;
import cn.lansatia.hichat.common.handler.ActivityRegisterInfoHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserAccountUpdater;
import cn.lansatia.hichat.service.ActivityUrls;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderTask4 implements Runnable {
	private WeakReference<ActivityRegisterInfoHandler> handler;
	
	// first params
	private Long userId;
	private Long ticketOwnerId; 
	private String couponCode; 
	private boolean useCoupon; 
	private String contactPhone;
	private double amount;
	private int count;
	private String channel;
	private String note;
	private boolean autoRenew;
	private List<BookTicket> tickets;
	
	
	// second params.
	private String payToken;
	private Long orderId;
	
	/**
	 * Set only in the constructors, so a given task instance always performs the same action.
	 */
	private OrderAction mode;
	
	
	
	public OrderTask4(ActivityRegisterInfoHandler handler, Long userId, Long ticketOwnerId, String couponCode, boolean useCoupon, 
			String contactPhone, double amount, int count, String channel, String note, boolean autoRenew, List<BookTicket> 
			tickets) {
		
		this.handler = new WeakReference<ActivityRegisterInfoHandler>(handler);
		
		this.userId = userId; 
		this.ticketOwnerId =ticketOwnerId; 
		this.couponCode = couponCode; 
		this.useCoupon = useCoupon; 
		 
		this.contactPhone = contactPhone; 
		this.amount = amount; 
		this.count = count; 
		this.channel = channel; 
		this.note = note; 
		this.autoRenew = autoRenew;
		
		this.tickets = tickets;
		
		this.mode = OrderAction.SUBMIT;
	}
	
	public OrderTask4(String payToken, Long orderId, ActivityRegisterInfoHandler handler) {
		this.payToken = payToken;
		this.orderId = orderId;
		
		this.mode = OrderAction.PAY_SUCCESS;
		
		this.handler = new WeakReference<ActivityRegisterInfoHandler>(handler);
	}
	

	@Override
	public void run() {
		// Both constructors assign mode, so exactly one of these branches runs.
		if (mode == OrderAction.SUBMIT) {
			submitOrder();
		} else if (mode == OrderAction.PAY_SUCCESS) {
			queryPayResult();
		}
	}

	private void submitOrder() {
		String jsonContent = ActivityUrls.bookActivity(
				userId, ticketOwnerId, couponCode, useCoupon, contactPhone, amount, count, channel, note, autoRenew, tickets);
		Bundle data = new Bundle();
		int statecode = ResponseStateUtil.parseResponseCode(jsonContent, data);
		if (statecode == ResultState.SUCCESS_STATE.getValue()) {
			try {
				ActionOrder order = ApiResponseParser.parseActionOrder(jsonContent);
				if (order == null) {
					data.putBoolean("system_error", true);
				} else {
					data.putBoolean("success", true);
					// Here the order goes into the bundle as a Serializable under action_order,
					// not through TempDataBundle.
					data.putSerializable("action_order", order);
					// On a successful booking, the returned balance amount and points are pushed
					// to the local account before the handler is notified.
					UserAccountUpdater.updateAmountAndPoints(order.getBalanceAmount(), order.getBalancePoint());
				}
			} catch (Exception e) {
				data.putBoolean("system_error", true);
			}
		} else if (statecode == ResultState.FILTER_STATE.getValue()) {
			data.putBoolean("system_tip", true);
		} else {
			try {
				String result = ApiResponseParser.getContent(jsonContent);
				if (StringUtils.isEmpty(result)) {
					data.putBoolean("system_error", true);
				} else {
					data.putString("tip", result);
					data.putBoolean("other_tip", true);
				}
			} catch (Exception e) {
				data.putBoolean("system_error", true);
			}
		}
		
		ActivityRegisterInfoHandler myHandler = handler.get();
		if (myHandler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 0;
			msg.setData(data);
			myHandler.sendMessage(msg);
		}
	}

	private void queryPayResult() {
		// Uses only payToken and orderId, which are the fields the three-argument constructor
		// sets.
		String jsonContent = ActivityUrls.getPayingOrder(payToken, orderId);
		Bundle data = new Bundle();
		int resultCode = ResponseStateUtil.parseResponseCode(jsonContent, data);
		// The success branch adds nothing to the bundle; only the OTHER state adds resultContent.
		if (resultCode == ResultState.SUCCESS_STATE.getValue()) {
			
		} else if (resultCode == ResultState.OTHER_STATE.getValue()) {
			data.putString("resultContent", ApiResponseParser.getContent(jsonContent));
		}
		ActivityRegisterInfoHandler myHandler = handler.get();
		if (myHandler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			myHandler.sendMessage(msg);
		}
	}

}
