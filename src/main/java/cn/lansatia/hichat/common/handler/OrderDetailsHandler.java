/*
 * Turns background results for an order detail screen into calls on OrderDetailsActivity. Each
 * message's int code picks one of five private methods, and its Bundle holds "resultState" plus,
 * depending on the code, an "order" object, a "tipContent" text and whatever
 * ResponseStateUtil.handleResultDialog reads. All five share a failure rule. FILTER_STATE goes to
 * that dialog helper, with the generic toast as a fallback, and other failures toast "tipContent"
 * or the generic text; code 5 only uses the dialog. Codes 3, 4 and 5 close the loading dialog
 * first, while codes 1 and 2 push the order to the screen on every outcome.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.pointsmall.OrderDetailsActivity;

import java.lang.ref.WeakReference;

public class OrderDetailsHandler extends Handler {

    /**
     * Held weakly so a message still queued after the activity is gone does not keep it in memory.
     * Once the activity is collected, get() returns null and the message is dropped.
     */
    private WeakReference<OrderDetailsActivity> activityRef;

    public OrderDetailsHandler(OrderDetailsActivity activity) {
        activityRef = new WeakReference<OrderDetailsActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OrderDetailsActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        // Bundle.getInt yields 0 when the key is missing, so a message without "resultState" is
        // treated as whatever state has the value 0.
        final int resultState = bundle.getInt("resultState");
        // Codes outside 1 to 5 match no case and are ignored.
        switch (msg.what) {
            case 1:
                onOrderLoaded(activity, bundle, resultState);
                break;
            case 2:
                onOrderUpdated(activity, bundle, resultState);
                break;
            case 3:
                onOrderConfirmed(activity, bundle, resultState);
                break;
            case 4:
                onOrderStatusChanged(activity, bundle, resultState);
                break;
            case 5:
                onOrderFinished(activity, bundle, resultState);
                break;
        }
    }

    private void onOrderLoaded(OrderDetailsActivity activity, Bundle bundle, final int resultState) {
        // getSerializable returns null when "order" is absent, and that null is still passed on,
        // because refreshOrder runs before the state check and regardless of it.
        Order order = (Order) bundle.getSerializable("order");
        activity.refreshOrder(order);
        // Only a non-success state reaches the reporting below; on success the refreshed order is
        // the whole result.
        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            // The dialog helper returns true when it handled this result. On false the generic
            // toast is shown, so a filtered failure is never silent.
            if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
                boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
                if(!result){
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            } else {
                // Server text takes priority over the generic resource. Text that
                // StringUtils.isNotEmpty rejects gives the generic toast instead.
                String resultContent = bundle.getString("tipContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }
        }
    }

    private void onOrderUpdated(OrderDetailsActivity activity, Bundle bundle, final int resultState) {
        Order order = (Order) bundle.getSerializable("order");
        // Follows the same flow as onOrderLoaded, except the order goes to activity.onOrderLoaded.
        // It is also called on every outcome, failures included.
        activity.onOrderLoaded(order);
        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
                boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
                if(!result){
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            } else {
                String resultContent = bundle.getString("tipContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }
        }
    }

    private void onOrderStatusChanged(OrderDetailsActivity activity, Bundle bundle, final int resultState) {
        // closeLoadingDialog runs before the state check, so it runs on every outcome. Only success
        // continues to onOrderCancelled.
        activity.closeLoadingDialog();
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            activity.onOrderCancelled();
        } else if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
            boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if(!result){
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        } else {
            String resultContent = bundle.getString("tipContent");
            if (StringUtils.isNotEmpty(resultContent)) {
                ToastUtil.INSTANCE.showToast(resultContent);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        }
    }

    private void onOrderConfirmed(OrderDetailsActivity activity, Bundle bundle, final int resultState) {
        // closeLoadingDialog runs on every outcome. onRefundRequested runs only on success.
        activity.closeLoadingDialog();
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            activity.onRefundRequested();
        } else if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
            boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if(!result){
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        }  else {
            String resultContent = bundle.getString("tipContent");
            if (StringUtils.isNotEmpty(resultContent)) {
                ToastUtil.INSTANCE.showToast(resultContent);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        }
    }

    /**
     * closeLoadingDialog always runs first. This path shows no toast.
     */
    private void onOrderFinished(OrderDetailsActivity activity, Bundle bundle, final int resultState) {
        activity.closeLoadingDialog();
        if(ResultState.SUCCESS_STATE.getValue() == resultState ) {
            activity.onPaySuccess();
        }else{
            // Any non-success state, FILTER_STATE included, goes to the dialog. onPaySuccess
            // is skipped only when the dialog reports that it handled the result.
            boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if(!result){
                activity.onPaySuccess();
            }
        }

    }
}
