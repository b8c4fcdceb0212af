/*
 * Handles payment result messages on the handler's thread. A message with what 1 has its object
 * parsed as a PayResult. Status 9000 calls the activity's cancelOrder, while 8000 and every other
 * status only show a toast.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class ActionDetailsPayHandler extends Handler {

	final ActionOrderDetailsActivity activity;
	
	ActionDetailsPayHandler(ActionOrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Messages with any other what value are ignored.
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.cancelOrder();
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtil.INSTANCE.showToast("支付结果确认中,请稍候");
				} else {
					// 其余状态代表支付失败
					ToastUtil.INSTANCE.showToast("支付失败");
				}
			}
			break;
		}
	}
}
