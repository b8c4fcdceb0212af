/*
 * Hands an order submit result to OrderInformationActivity, choosing between its success and
 * failure callbacks from the message Bundle. With "hasResult" true, a "resultType" of 200 means
 * success and any other value means failure. Without it, the result dialog helper decides.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.ui.pointsmall.OrderInformationActivity;

import java.lang.ref.WeakReference;

public class OrderInformationHandler extends Handler {

    private WeakReference<OrderInformationActivity> activityRef;

    public OrderInformationHandler(OrderInformationActivity activity) {
        activityRef = new WeakReference<OrderInformationActivity>(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A missing "hasResult" reads as false, which sends the message to the dialog branch.
        boolean hasResult = bundle.getBoolean("hasResult", false);
        OrderInformationActivity activity = activityRef.get();
        if (activity != null) {
            if (hasResult) {
                int resultType = bundle.getInt("resultType");
                if (resultType == 200) {
                    activity.onSubmitSuccess(bundle);
                } else {
                    activity.onSubmitFailure(bundle);
                }
            } else {
                // If the dialog helper handled the result, only the loading state is dismissed;
                // otherwise onSubmitFailure receives the whole Bundle.
                boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
                if(!result){
                    activity.onSubmitFailure(bundle);
                }else{
                    activity.dismissLoading();
                }
            }
        }
    }


}
