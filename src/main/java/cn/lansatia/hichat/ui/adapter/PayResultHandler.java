/*
 * Receives the payment result started by OrderListAdapter.payOrder and reacts on the adapter for
 * the order it was built with. Only messages with `what` 1 are handled; their obj is parsed as a
 * PayResult string.
 */
package cn.lansatia.hichat.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class PayResultHandler extends Handler {
    final OrderListAdapter adapter;
    final Order order;

    PayResultHandler(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other message code is ignored.
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // For status "9000", adapter.cancelOrder is called on this handler's order, which
                // shows progress and queues action code 5. "8000" shows a confirming-result toast,
                // and every other status shows a failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    adapter.cancelOrder(order);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.INSTANCE.showToast("支付结果确认中,请稍候");
                    } else {
                        ToastUtil.INSTANCE.showToast("支付失败");
                    }
                }
                break;
        }
    }
}
