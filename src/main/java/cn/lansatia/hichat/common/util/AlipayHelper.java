package cn.lansatia.hichat.common.util;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付宝支付：builds the order string and runs the SDK's pay call on the thread pool. The
 * handler gets what = 1 with the SDK's answer as a String in obj, read with PayResult.
 */
public class AlipayHelper {

	/**
	 * price is the amount in yuan as text, e.g. "25.00"; orderCode is the server's order code.
	 */
	public static void pay(Activity activity, String subject, String body, String orderCode, String price,
			Handler handler) {
		String orderInfo = "out_trade_no=\"" + orderCode + "\"" + "&subject=\"" + StringUtils.nullToEmpty(subject)
				+ "\"" + "&body=\"" + StringUtils.nullToEmpty(body) + "\"" + "&total_fee=\"" + price + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		ThreadPool.execute(new AlipayPayTask(activity, orderInfo, handler));
	}
}
