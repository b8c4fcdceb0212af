/*
 * Main-thread handler for payment callbacks. It only acts on message code 1, whose obj must be the
 * raw result String. The handler parses that string into a PayResult and branches on its status:
 * status "9000" reloads the order through the activity, status "8000" shows a pending message, and
 * any other status shows a failure toast.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class PayResultHandler extends Handler {

    final PointOrderDetailsActivity activity;

    PayResultHandler(PointOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            default:
                break;
            case 1:
                // If message.obj is not a String, this cast throws ClassCastException.
                PayResult payresult = new PayResult((String)message.obj);
                // The return value of getResult is discarded; only the status string is used
                // below.
                payresult.getResult();
                String s = payresult.getResultStatus();
                // TextUtils.equals accepts a null status, which then falls through to the failure
                // toast.
                if (TextUtils.equals(s, "9000"))
                    activity.refreshOrder();
                else
                if (TextUtils.equals(s, "8000"))
                    ToastUtil.INSTANCE.showToast("支付结果确认中,请稍候");
                else
                    ToastUtil.INSTANCE.showToast("支付失败");
                break;
        }
    }
}
