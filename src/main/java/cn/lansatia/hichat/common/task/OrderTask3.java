/*
 * Runs one order operation for the current user, chosen by the action code given at construction,
 * and reports to an ActionOrderDetailsHandler. Each branch makes one service call and lets
 * parseResponseCode fill a fresh Bundle. It then adds a resultState and either the parsed order or
 * the server's content text, and sends a Message whose what equals the action code. Action 1 also
 * downloads every ticket's QR code image into the cache directory on the calling thread, so run
 * blocks until all downloads finish. An action code outside 1 to 5 sends nothing.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.entity.QRCode;
import cn.lansatia.hichat.common.entity.TicketClass;
import cn.lansatia.hichat.common.handler.ActionOrderDetailsHandler;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ActivityUrls;
import cn.lansatia.hichat.service.ShopApi;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

public class OrderTask3 implements Runnable {

	//订单ID
	private String orderId;
	//1：下载订单信息包括二维码并缓存；2，下载订单信息
	private int action;
	
	/**
	 * Weak so a pending task does not keep the handler alive; a collected handler means the result
	 * is dropped.
	 */
	private WeakReference<ActionOrderDetailsHandler> handlerRef;
	
	public OrderTask3(
			ActionOrderDetailsHandler handler,
			String orderId, int action){
		
		this.handlerRef = new WeakReference<ActionOrderDetailsHandler>(handler);
		this.orderId = orderId;
		this.action = action;
	}
	
	@Override
	public void run() {

		// Codes 3 and 4 make the same rollBackActivityOrder request and differ only in the message
		// what they send; code 5 queries the paying state.
		switch (action) {
			case 1:
				loadOrderWithCodes();
				break;
			case 2:
				loadOrder();
				break;
			
			//查询订单状态.
			case 3:
				queryOrderStatus();
				break;
				
			//查询订单明细.
			case 4:
				queryOrderDetail();
				break;
				
			case 5:
				checkOrderState();
				break;
				
			default:
				break;
		}
		
	}
	
	/*
	 * 获取定单信息包括二维码.
	 */
	private void loadOrderWithCodes(){
		
		Bundle data = new Bundle();
		
		//查询订单详情
		String actionOrderDetailResult = 
				ShopApi.getActivityOrderDetail(
						HiApplcation.getInstance().getCurrentUser().getId(), orderId);
				
		//checking order's detail result.
		int resultState = ResponseStateUtil.parseResponseCode(
							actionOrderDetailResult, data);
		// Stored even on failure so the handler can branch on it; the catch below may overwrite
		// the stored value.
		data.putInt("resultState", resultState);
		
		if(ResultState.SUCCESS_STATE.getValue().intValue() == resultState){
			
			try{
				ActionOrder order = 
						ApiResponseParser.parseActionOrder(actionOrderDetailResult);
				
				if(order != null){
					List<TicketClass> ticketClasses = order.getBookeds();
					if(ticketClasses != null && ticketClasses.size() > 0){
						// For every ticket class, each QR code is given the activity name and its
						// ticket title, so the order sent to the handler carries these labels.
						for (int i = 0; i < ticketClasses.size(); i++) {
							List<QRCode> qrcodes = ticketClasses.get(i).getCodes();
							for (int j = 0; qrcodes!=null && j< qrcodes.size(); j++) {
								// 设置二维码动作名称.
								qrcodes.get(j).setActionNmae(order.getActivityName());
								qrcodes.get(j).setTicketName(ticketClasses.get(i).getTickeTtitle());
							
								// 下载二维码.
								String qrcodePath = CacheUtil.getCacheDir()
												+ MD5Util.md5(qrcodes.get(j).getCode());
								
								// The file name is the MD5 of the code, so the same code always
								// maps to the same cache file and an existing file skips the
								// download.
								File qrcodeFile = new File(qrcodePath);
								
								//缓存二维码.
								if(!qrcodeFile.exists()){
									//下载二维码，
									BitmapLoadTask task =
											new BitmapLoadTask(
													150,
													AppConfig.getPolicyUrl() + "activity_ticket/validata_code?code=" + qrcodes.get(j).getCode(),
													qrcodePath,
													0);
									//直接运行不另开线程
									task.run();
								}
							}
						}
					}
				}
				
				// Stored even when parsing returned null.
				data.putSerializable("order", order);
				
			}catch (Exception e) {
				// Only the Bundle value changes; the local resultState keeps the response state,
				// and the resultContent check below goes by that local value.
				data.putInt("resultState", ResultState.OTHER_STATE.getValue());
			}
		}
		
		if(resultState == ResultState.OTHER_STATE.getValue()){
			data.putString("resultContent",
					ApiResponseParser.getContent(actionOrderDetailResult));
		}
		
		ActionOrderDetailsHandler handler = handlerRef.get();
		if(handler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
	
	/*
	 * 修改订单状态
	 */
	private void queryOrderStatus(){
		Bundle data = new Bundle();

		// Calls rollBackActivityOrder with the order id first and the user id second, the reverse
		// of the detail request's argument order.
		String updateResult = ShopApi.rollBackActivityOrder(
				orderId, 
				HiApplcation.getInstance().getCurrentUser().getId());
		
		int resultState = ResponseStateUtil.parseResponseCode(updateResult, data);
		data.putInt("resultState", resultState);
		
		if(resultState == ResultState.OTHER_STATE.getValue()){
			// The server text goes under tipContent here, not resultContent as in the loading
			// branches.
			data.putString("tipContent", ApiResponseParser.getContent(updateResult));
		}

		ActionOrderDetailsHandler handler = handlerRef.get();
		
		if (handler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 3;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
	
	/*
	 * 修改订单状态
	 */
	private void queryOrderDetail(){
		Bundle data = new Bundle();
		
		//修改订单状态
		String updateResult = ShopApi.rollBackActivityOrder(
				orderId, 
				HiApplcation.getInstance().getCurrentUser().getId());
		
		int resultState = ResponseStateUtil.parseResponseCode(updateResult, data);
		data.putInt("resultState", resultState);
		
		if(resultState == ResultState.OTHER_STATE.getValue()){
			data.putString("tipContent", ApiResponseParser.getContent(updateResult));
		}
		
		ActionOrderDetailsHandler handler = handlerRef.get();
		
		if (handler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 4;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
	
	
	/*
	 * 获取订单信息.
	 */
	private void loadOrder(){
		
		Bundle orderDetailMap = new Bundle();
		
		//查询订单详情
		String actionOrderDetailResult = 
				ShopApi.getActivityOrderDetail(
						HiApplcation.getInstance().getCurrentUser().getId(), orderId);
		
		//检查反馈结果
		int resultState = ResponseStateUtil.parseResponseCode(
							actionOrderDetailResult, orderDetailMap);
		orderDetailMap.putInt("resultState", resultState);
		// Only JSONException is caught here, so any other exception from parsing leaves run; the
		// order is added only when parsing returns one.
		if(200 == resultState){
			try{
				ActionOrder order = ApiResponseParser.parseActionOrder(actionOrderDetailResult);
				if(order != null){
					orderDetailMap.putSerializable("order", order);
				}
			}catch (JSONException e) {
				orderDetailMap.putInt("resultState", ResultState.OTHER_STATE.getValue());
				e.printStackTrace();
			}
		}
		
		if(resultState == ResultState.OTHER_STATE.getValue()){
			orderDetailMap.putString("resultContent",
					ApiResponseParser.getContent(actionOrderDetailResult));
		}
		
		ActionOrderDetailsHandler handler = handlerRef.get();
		if(handler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 2;
			msg.setData(orderDetailMap);
			handler.sendMessage(msg);
		}
		
	}
	
	
	private void checkOrderState(){
		// Uses ActivityUrls rather than ShopApi; this branch never stores resultState, so the
		// handler gets only what parseResponseCode wrote plus any resultContent.
		String actionOrderPayingResult = ActivityUrls.getPaying(
					HiApplcation.getInstance().getCurrentUser().getId(), orderId);

		
		Bundle resultMap = new Bundle();
		
		//检查反馈结果
		int resultState = ResponseStateUtil.parseResponseCode(actionOrderPayingResult, resultMap);
		if(ResultState.SUCCESS_STATE.getValue() != resultState){
			if(ResultState.OTHER_STATE.getValue() == resultState){
				resultMap.putString("resultContent", 
						ApiResponseParser.getContent(actionOrderPayingResult));
			}
		}
		
		ActionOrderDetailsHandler handler = handlerRef.get();
		
		if (handler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 5;
			msg.setData(resultMap);
			handler.sendMessage(msg);
		}
	
	}
	
	
}
