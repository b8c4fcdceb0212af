/*
 * Acts only on messages with what == 1. It parses msg.obj, which must be a String, into a
 * PayResult. Status "9000" shows a success toast and calls activity.submitPayment(). Status "8000"
 * shows a pending-confirmation toast, and any other status shows a failure toast; both of these
 * non-success paths then call activity.openOrderDetail(false).
 */
package cn.lansatia.hichat.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class PayResultHandler extends Handler {
	final ActivityRegisterInfoActivity activity;

	PayResultHandler(final ActivityRegisterInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.INSTANCE.showToast("支付成功");
					activity.submitPayment();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.INSTANCE.showToast("支付结果确认中,请稍候");
					} else {
						ToastUtil.INSTANCE.showToast("支付失败");
					}
					activity.openOrderDetail(false);
				}
				break;
			default:
				break;
		}
	}
}
