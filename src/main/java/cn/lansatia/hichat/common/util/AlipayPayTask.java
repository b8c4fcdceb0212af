/*
 * Runnable that hands the order string to a call on the payment SDK and sends the returned string
 * to the given handler. The message carries what = 1 and the result string in obj.
 */
package cn.lansatia.hichat.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 调用支付宝 SDK，并把结果通过 handler 发回
 */
final class AlipayPayTask implements Runnable {
    private Activity activity;
    private String orderInfo;
    private Handler handler;

    AlipayPayTask(Activity activity, String orderInfo, Handler handler) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result = new com.alipay.sdk.app.d_2(activity).a(orderInfo);

        Message msg = MessageFactory.obtainMessage();
        // The receiving handler tells this payment result apart by what == 1.
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
