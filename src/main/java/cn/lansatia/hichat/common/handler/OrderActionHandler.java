/*
 * Turns the results of order actions into updates on ActionOrderAdapter and into user feedback.
 * handleMessage resolves the weakly held adapter, reads "resultState" and dispatches on what: 2
 * for pay, 3 for confirm, 4 for cancel and 5 for the adapter order. Failures follow one pattern in
 * most helpers. A filter state goes to ResponseStateUtil's dialog, with a generic error toast when
 * no dialog is shown. Any other state shows "tipContent", or the generic error when that is empty.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ActionOrderAdapter;

import java.lang.ref.WeakReference;

public class OrderActionHandler extends Handler {

    // store adapter by WeakReference
    private WeakReference<ActionOrderAdapter> activityRef;

    public OrderActionHandler(ActionOrderAdapter activity) {
        activityRef = new WeakReference<ActionOrderAdapter>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActionOrderAdapter adapter = activityRef.get();
        // Drops the message if the adapter was collected or has no context, since result dialogs
        // are shown on that context.
        if (adapter == null || adapter.context == null) {
            return;
        }
        Bundle bundle = msg.getData();
        int resultState = bundle.getInt("resultState");
        switch (msg.what) {
            case 2:
                handleOrderResult(adapter, bundle, resultState);
                break;
            case 3:
                handleConfirmResult(adapter, bundle, resultState);
                break;
            case 4:
                handleCancelResult(adapter, bundle, resultState);
                break;
            case 5:
                handleAdapterResult(adapter, bundle, resultState);
                break;
        }

    }

    private void handleOrderResult(ActionOrderAdapter adapter, Bundle bundle, int resultState) {
        ActionOrder order = (ActionOrder) bundle.getSerializable("order");
        ActionOrder adapterOrder = (ActionOrder) bundle.getSerializable("adapterOrder");
        // payOrder runs before the state is checked, so the adapter receives both orders on every
        // outcome; either may be null if its key is missing. Unlike the other helpers, this one
        // dismisses no loading indicator.
        adapter.payOrder(order, adapterOrder);

        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            if (ResultState.FILTER_STATE.getValue() == resultState) {
                if (!ResponseStateUtil.handleResultDialog(bundle, adapter.context)) {
                    ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                }
            } else {
                String tipStr = bundle.getString("tipContent");
                if (StringUtils.isNotEmpty(tipStr)) {
                    ToastUtil.INSTANCE.showToast(tipStr);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                }

            }
        }
    }

    private void handleCancelResult(ActionOrderAdapter adapter, Bundle bundle, int resultState) {
        adapter.dismissLoading();
        // On success the adapter's onError callback is invoked; the other states only produce
        // feedback.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.onError();
        } else if (ResultState.FILTER_STATE.getValue() == resultState) {
            if (!ResponseStateUtil.handleResultDialog(bundle, adapter.context)) {
                ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
            }
        } else {
            String tipStr = bundle.getString("tipContent");
            if (StringUtils.isNotEmpty(tipStr)) {
                ToastUtil.INSTANCE.showToast(tipStr);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
            }

        }
    }

    /**
     * Handles what 3; success asks the adapter to show the refund request.
     */
    private void handleConfirmResult(ActionOrderAdapter adapter, Bundle bundle, int resultState) {
        adapter.dismissLoading();
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.onRefundRequested();
        } else if (ResultState.FILTER_STATE.getValue() == resultState) {
            if (!ResponseStateUtil.handleResultDialog(bundle, adapter.context)) {
                ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
            }
        } else {

            String tipStr = bundle.getString("tipContent");
            if (StringUtils.isNotEmpty(tipStr)) {
                ToastUtil.INSTANCE.showToast(tipStr);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
            }
        }

    }

    private void handleAdapterResult(ActionOrderAdapter adapter, Bundle bundle, int resultState) {
        adapter.dismissLoading();
        ActionOrder adapterOrder = (ActionOrder) bundle.getSerializable("adapterOrder");
        // onPaySuccess runs on success, and also on failure whenever handleResultDialog returns
        // false. The only outcome without it is a failure for which a dialog was shown.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.onPaySuccess(adapterOrder);
        } else {
            boolean isDialog = ResponseStateUtil.handleResultDialog(bundle, adapter.context);
            if (!isDialog) {
                adapter.onPaySuccess(adapterOrder);
            }
        }
    }

}
