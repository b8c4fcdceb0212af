/*
 * Receives payment results and acts on message code 1 only. The message object is a raw result
 * string, which PayResult parses. On success it submits the recharge through the activity. Pending
 * and failed results each show a toast and open the order details with false.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

/**
 * 充值的Handler
 */
class RechargePayHandler extends Handler {
	final RechargeSubmitActivity activity;

	RechargePayHandler(RechargeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();

			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtil.INSTANCE.showToast("支付成功");
				activity.submitRecharge();
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtil.INSTANCE.showToast("支付结果确认中,请稍候");
					activity.jumpToOrderDetails(false);
				} else {
					// 其他值视为支付失败
					ToastUtil.INSTANCE.showToast("支付失败");
					activity.jumpToOrderDetails(false);
				}
			}
			break;
		// Any other message code is ignored.
		default:
			break;
		}
	}
}
