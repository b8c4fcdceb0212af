/*
 * Handles a payment result delivered as message 1, whose obj is the raw result string that
 * PayResult parses. Status 9000 counts as paid and submits the order. Status 8000 means the result
 * is still being confirmed, and any other status is a failure; both of these go to the order
 * details with false. Other message codes are ignored.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class ProductSubmitOrderPayHandler extends Handler {

    final ProductSubmitOrderInfoActivity activity;

    ProductSubmitOrderPayHandler(ProductSubmitOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For what 1, msg.obj must be a String, or the cast throws ClassCastException.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultInfo = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    ToastUtil.INSTANCE.showToast("支付成功");
                    activity.submitOrder();
                } else {
                    if (TextUtils.equals(resultInfo, "8000")) {
                        ToastUtil.INSTANCE.showToast("支付结果确认中,请稍候");
                        activity.goToOrderDetails(false);
                    } else {
                        ToastUtil.INSTANCE.showToast("支付失败");
                        activity.goToOrderDetails(false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
