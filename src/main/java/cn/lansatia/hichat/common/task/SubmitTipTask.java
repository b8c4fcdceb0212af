/*
 * Sends the order information fields and attachments through ShopApi.buyProductWithPictures and
 * reports whether the reply carried displayable content. The Bundle gets hasResult false for a
 * filter-word state or missing content. Otherwise it gets hasResult true plus submitTip. The
 * message's what is never set here.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.OrderInformationHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;

public class SubmitTipTask implements Runnable {

	private WeakReference<OrderInformationHandler> handlerRef;

	/**
	 * These are passed to the API unchanged, and none is checked for null or empty first.
	 */
	private String accountName, contact, address, city, postalCode, idNumber,
			bankCard, remark;

	private String[] attachments;

	public SubmitTipTask(OrderInformationHandler handler, String accountName,
			String contact, String address, String city, String postalCode,
			String idNumber, String bankCard, String remark,
			String[] attachments) {
		this.accountName = accountName;
		this.contact = contact;
		this.address = address;
		this.city = city;
		this.postalCode = postalCode;
		this.idNumber = idNumber;
		this.bankCard = bankCard;
		this.remark = remark;
		this.attachments = attachments;
		this.handlerRef = new WeakReference<OrderInformationHandler>(handler);
	}

	@Override
	public void run() {
		String response = ShopApi.buyProductWithPictures(accountName, contact,
				address, city, postalCode, idNumber, bankCard, remark,
				attachments);
		Bundle data = new Bundle();

		int resultState = ResponseStateUtil.parseResponseCode(response, data);
		// 过滤词
		if (resultState == ResultState.FILTER_STATE.getValue()) {
			data.putBoolean("hasResult", false);
		} else {
			// Every non-filter state, failures included, reads the content, so any text the server
			// returns becomes the tip.
			String submitTip = ApiResponseParser.getContent(response);
			if (submitTip != null) {
				data.putBoolean("hasResult", true);
				data.putString("submitTip", submitTip);
			} else {
				data.putBoolean("hasResult", false);
			}
		}

		// If the handler has been collected, the submission has still been made but its result is
		// dropped.
		OrderInformationHandler handler = handlerRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.setData(data);

			handler.sendMessage(message);
		}
	}

}
