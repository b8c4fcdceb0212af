/*
 * Turns order-list action results into OrderListAdapter updates and user feedback. handleMessage
 * reads "resultState" from the bundle and dispatches on what: 2 to handleResult, 3 to
 * handleConfirm, 4 to handleCancel and 5 to handleAdapterOrder. A failing filter state shows
 * ResponseStateUtil's dialog, or the generic error toast if no dialog appears. Other failures
 * toast "tipContent", or the generic error when that is empty. Except for handleResult, each
 * helper first dismisses the adapter's progress indicator.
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
import cn.lansatia.hichat.ui.adapter.OrderListAdapter;

import java.lang.ref.WeakReference;

public class OrderListHandler extends Handler {

    private WeakReference<OrderListAdapter> viewRef;

    public OrderListHandler(OrderListAdapter adapter) {
        viewRef = new WeakReference<OrderListAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OrderListAdapter adapter = viewRef.get();
        // Returns early when the adapter was collected or its context is null, because result
        // dialogs are shown on that context.
        if (adapter == null || adapter.context == null) {
            return;
        }
        Bundle bundle = msg.getData();
        // A message without the key reads as 0 through getInt.
        int resultState = bundle.getInt("resultState");
        switch (msg.what) {
            case 2:
                handleResult(adapter, bundle, resultState);
                break;
            case 3:
                handleConfirm(adapter, bundle, resultState);
                break;
            case 4:
                handleCancel(adapter, bundle, resultState);
                break;
            case 5:
                handleAdapterOrder(adapter, bundle, resultState);
                break;
        }

    }

    private void handleResult(OrderListAdapter adapter, Bundle bundle, int resultState) {
        Order order = (Order) bundle.getSerializable("order");
        Order adapterOrder = (Order) bundle.getSerializable("adapterOrder");
        // The adapter gets both orders before the state is examined, so payOrder runs for every
        // outcome, with null for any missing key.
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

    private void handleCancel(OrderListAdapter adapter, Bundle bundle, int resultState) {
        adapter.dismissProgress();
        // A successful cancel calls onOperationFailed on the adapter; the other states only give
        // feedback.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.onOperationFailed();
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

    private void handleConfirm(OrderListAdapter adapter, Bundle bundle, int resultState) {
        adapter.dismissProgress();
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.onRefundRequested();
        } else if (ResultState.FILTER_STATE.getValue() == resultState) {
            if (!ResponseStateUtil.handleResultDialog(bundle, adapter.context)) {
                ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
            }
        } else {

            // Falls back to the generic error resource when no tip text arrived.
            String tipStr = bundle.getString("tipContent");
            if (StringUtils.isNotEmpty(tipStr)) {
                ToastUtil.INSTANCE.showToast(tipStr);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
            }
        }

    }

    private void handleAdapterOrder(OrderListAdapter adapter, Bundle bundle, int resultState) {
        adapter.dismissProgress();
        Order adapterOrder = (Order) bundle.getSerializable("adapterOrder");
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.onPaySuccess(adapterOrder);
        } else {
            // Unless handleResultDialog reports that it showed a dialog, a failure takes the same
            // onPaySuccess path as a success.
            boolean isDialog = ResponseStateUtil.handleResultDialog(bundle, adapter.context);
            if (!isDialog) {
                adapter.onPaySuccess(adapterOrder);
            }
        }
    }
}
