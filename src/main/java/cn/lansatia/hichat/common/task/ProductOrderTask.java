/*
 * Either submits a product order or confirms a point-order payment, depending on which constructor
 * built the task, and reports to a ProductSubmitOrderHandler. The first constructor stores all
 * order fields and sets SUBMIT. The second stores only token and order id and sets PAY_SUCCESS,
 * leaving every other field null. run dispatches on that action: a submit sends what=1 and, on
 * success, updates the user's balance and points and attaches the parsed result. A confirmation
 * sends what=2 with only the parsed status and any server message.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.entity.vo.ProductOrderSubmitVo;
import cn.lansatia.hichat.common.handler.ProductSubmitOrderHandler;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.UserAccountUpdater;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;

public class ProductOrderTask implements Runnable {

	private Long memberId;
	private String token;
	private String address;
	private Integer quantity;
	private Double price;
	private Integer deliveryType;
	private String receiverName;
	private String receiverPhone;
	private String receiverAddress;
	private String postCode;
	private String invoiceTitle;
	private String couponCode;
	
	/**
	 * Set only by the constructors; it fixes which single request run makes.
	 */
	private ProductOrderAction action;
	private Long orderId;
	/**
	 * Weak so a finished request does not keep the handler alive; results are dropped once it is
	 * collected.
	 */
	private WeakReference<ProductSubmitOrderHandler> handlerRef;
	
	//提交订单
	public ProductOrderTask(Long memberId, String token,
			String address,	Integer quantity, Double price,
			Integer deliveryType, String receiverName, 
			String receiverPhone, String receiverAddress,
			String postCode,String invoiceTitle, 
			String couponCode, ProductSubmitOrderHandler handler){
		
		this.memberId = memberId;
		this.token = token;
		this.address = address;
		this.quantity = quantity;
		this.price = price;
		this.deliveryType = deliveryType;
		this.receiverName = receiverName;
		this.receiverPhone = receiverPhone;
		this.receiverAddress = receiverAddress;
		this.postCode = postCode;
		this.invoiceTitle = invoiceTitle;
		this.couponCode = couponCode;
		
		this.handlerRef = new WeakReference<ProductSubmitOrderHandler>(handler);
		this.action = ProductOrderAction.SUBMIT;
	}
	
	//支付成功
	public ProductOrderTask(String token,
			Long orderId,
			ProductSubmitOrderHandler handler){
		
		this.token = token;
		this.orderId = orderId;
		this.handlerRef = new WeakReference<ProductSubmitOrderHandler>(handler);
		this.action = ProductOrderAction.PAY_SUCCESS;
	}
	

	@Override
	public void run() {
		// Each run makes exactly one request; an action other than these two would do nothing.
		if(this.action == ProductOrderAction.SUBMIT){
			this.submitOrder();
			
		}else if(this.action == ProductOrderAction.PAY_SUCCESS){
			this.confirmPayment();
		}
	}
	
	//下单
	private void submitOrder(){
		
		Bundle resultMap = new Bundle();
		
		// All twelve fields come from the submit constructor and are passed through unchanged,
		// nulls included.
		String productOrderResult = ShopApi.buyProduct(this.memberId, 
						this.token,
						this.address,
						this.quantity,
						this.price,
						this.deliveryType,
						this.receiverName,
						this.receiverPhone,
						this.receiverAddress, 
						this.postCode,
						this.invoiceTitle,
						this.couponCode);
		
		int resultState = ResponseStateUtil.parseResponseCode(
							productOrderResult, resultMap);

		if(ResultState.SUCCESS_STATE.getValue() == resultState){
			try{
				ProductOrderSubmitVo vo = 
						ApiResponseParser.parseProductOrderSubmitVo(productOrderResult);
				
				// Balance and points are updated before the message is sent, and only when parsing
				// produced a result.
				if(vo != null){
					//update userAccount.
					UserAccountUpdater.updateAmountAndPoints(
							vo.getBalanceAmount(), 
							vo.getBalancePoint());
					//利用handler机制将从网上下载的数据传递到主线程中进行业务处理
					TempDataBundle.putTemporary(resultMap, vo);
				}
			}catch(Exception e){
				// Any exception becomes the Error result code so the message is still sent; if it
				// came from TempDataBundle, the account update above has already happened.
				resultMap.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}else if(ResultState.OTHER_STATE.getValue() == resultState){
			resultMap.putString("resultContent", ApiResponseParser.getContent(productOrderResult));
		}
		
		// The handler reference is read again for the send.
		if(handlerRef.get() != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			msg.setData(resultMap);
			handlerRef.get().sendMessage(msg);
		}
	}
	

	private void confirmPayment() {
		// The request runs before the Bundle exists; parseResponseCode then fills it from the
		// response.
		String getPointOrderPayMentResult = ShopApi.getPointOrderPayment(this.token, this.orderId);

		Bundle resultMap = new Bundle();
		int resultState = ResponseStateUtil.parseResponseCode(
				getPointOrderPayMentResult, resultMap);
		
		// On success nothing beyond parseResponseCode's fields is added; only OTHER_STATE brings
		// the server's content text.
		if(ResultState.SUCCESS_STATE.getValue() != resultState){
			if(ResultState.OTHER_STATE.getValue() == resultState){
				resultMap.putString("resultContent", 
						ApiResponseParser.getContent(getPointOrderPayMentResult));
			}
		}
		
		ProductSubmitOrderHandler handler = handlerRef.get();
		
		if (handler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 2;
			msg.setData(resultMap);
			handler.sendMessage(msg);
		}
		
	}
}
