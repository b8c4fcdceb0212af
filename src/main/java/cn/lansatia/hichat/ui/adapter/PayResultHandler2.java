/*
 * Receives the payment result message for one order, bound to the adapter that started the
 * payment. For what value 1, it parses the message's string payload with PayResult and reads its
 * status. A match on the first comparison calls owner.queryOrder(order), which shows the progress
 * dialog and starts a server query. Every other status only produces a toast, and other message
 * codes are ignored.
 */
package cn.lansatia.hichat.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.util.PayResult;
import cn.lansatia.hichat.common.util.ToastUtil;

class PayResultHandler2 extends Handler {
    final PointOrderAdapter owner;
    final PointOrder order;

    PayResultHandler2(PointOrderAdapter owner, PointOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj is cast to String, so a sender that puts any other type there makes this
                // throw ClassCastException.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "")) {
                    owner.queryOrder(order);
                } else {
                    if (TextUtils.equals(resultStatus, "")) {
                        ToastUtil.INSTANCE.showToast("");
                    } else {
                        ToastUtil.INSTANCE.showToast("");
                    }
                }

                break;
            }
            default:
                break;
        }
    }
}
