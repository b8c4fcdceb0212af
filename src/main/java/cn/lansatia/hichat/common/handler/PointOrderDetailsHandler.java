/*
 * Routes results for a points order detail screen to PointOrderDetailsActivity. Code 1 handles a
 * cancel result, 2 a pay confirmation, 3 a detail load and 4 a refund, and each reads
 * "resultState" from the Bundle. Codes 1, 3 and 4 dismiss the loading indicator first; code 2 does
 * not. Failures for codes 1 to 3 share one rule: FILTER_STATE goes to the dialog helper with the
 * generic toast as a fallback, and other states toast "resultContent" or the generic text.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.pointsmall.PointOrderDetailsActivity;

import java.lang.ref.WeakReference;

public class PointOrderDetailsHandler extends Handler {

    private WeakReference<PointOrderDetailsActivity> activityRef;

    public PointOrderDetailsHandler(PointOrderDetailsActivity activity) {
        activityRef = new WeakReference<PointOrderDetailsActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PointOrderDetailsActivity activity = activityRef.get();
        if(activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        // Reads as 0 when the key is absent; codes other than 1 to 4 ignore it.
        final int resultState = bundle.getInt("resultState");
        switch (msg.what) {
            case 1:
                onStatusRefreshed(activity,bundle,resultState);
                break;
            case 2:
                onOrderEdited(activity,bundle,resultState);
                break;
            case 3:
                onDetailLoaded(activity,bundle,resultState);
                break;
            case 4:
                onOrderCompleted(activity,bundle,resultState);
                break;
        }
    }

    private void onDetailLoaded(PointOrderDetailsActivity activity,Bundle bundle,final int resultState) {
        activity.dismissLoading();
        // A missing "order" gives null, which still reaches onOrderRefreshed, because the refresh
        // happens before the state check and regardless of it.
        PointOrder order = (PointOrder) bundle.getSerializable("order");
        activity.onOrderRefreshed(order);
        // On success the refreshed order is the only effect; the blocks below only report.
        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
                boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
                if(!result){
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }else{
                String resultContent = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }

        }

    }

    private void onStatusRefreshed(PointOrderDetailsActivity activity,Bundle bundle,final int resultState) {
        activity.dismissLoading();
        // Success only calls onCancelSuccess. Failures only report, through the dialog or a
        // toast.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            activity.onCancelSuccess();
        } else if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
            boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if(!result){
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        } else {
            String resultContent = bundle.getString("resultContent");
            if (StringUtils.isNotEmpty(resultContent)) {
               ToastUtil.INSTANCE.showToast(resultContent);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
            }
        }

    }

    private void onOrderEdited(PointOrderDetailsActivity activity,Bundle bundle,final int resultState) {
        // onPayConfirmed receives the order on every outcome, and this path dismisses no loading
        // indicator.
        PointOrder order = (PointOrder) bundle.getSerializable("order");
        activity.onPayConfirmed(order);
        // Reporting here is the same as in onDetailLoaded and also reads "resultContent".
        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
                boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
                if(!result){
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }else{
                String resultContent = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }

        }
    }

    private void onOrderCompleted(PointOrderDetailsActivity activity,Bundle bundle,final int resultState) {
        activity.dismissLoading();
        // onRefundSuccess runs on success, and on failure unless handleResultDialog handled it. This
        // path shows no toast.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            activity.onRefundSuccess();
        } else {
            // Every non-success state, FILTER_STATE included, goes straight to the dialog helper.
            boolean result = ResponseStateUtil.handleResultDialog(bundle, activity);
            if (!result) {
                activity.onRefundSuccess();
            }

        }
    }
}
