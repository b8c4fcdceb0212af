/*
 * Handler that receives the payment result for one order on the thread it was created on and acts
 * on its status. It forwards the order to the adapter on success and shows a toast in every other
 * case.
 */
package cn.lansatia.hichat.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class PayResultHandler3 extends Handler {
    final ActionOrderAdapter adapter;
    final ActionOrder order;

    PayResultHandler3(ActionOrderAdapter actionorderadapter, ActionOrder actionorder) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this object
        // must be built on a thread that has one.
        super();
        adapter = actionorderadapter;
        order = actionorder;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 1 is handled, and its obj must be the raw result String, or the cast
        // throws.
        switch (message.what) {
            case 1: {
                PayResult payResult = new PayResult((String) message.obj);
                payResult.getResult();
                String status = payResult.getResultStatus();
                // 9000: paid, 8000: result still being confirmed, anything else: failed
                if (TextUtils.equals(status, "9000")) {
                    adapter.requestRefund(order);
                } else if (TextUtils.equals(status, "8000")) {
                    ToastUtil.INSTANCE.showToast("\u652F\u4ED8\u7ED3\u679C\u786E\u8BA4\u4E2D,\u8BF7\u7A0D\u5019");
                } else {
                    ToastUtil.INSTANCE.showToast("\u652F\u4ED8\u5931\u8D25");
                }
                break;
            }
            default:
                break;
        }
    }
}
