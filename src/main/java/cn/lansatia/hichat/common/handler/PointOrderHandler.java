/*
 * Applies order action results to a PointOrderAdapter instead of an activity, and uses the
 * adapter's context for dialogs. Code 2 starts a payment, 4 refreshes the list and 5 marks an
 * order as paying; other codes are dropped. Codes 4 and 5 dismiss the adapter's dialog first.
 * Failures go through the shared dialog helper, and codes 2 and 4 can also show a toast from
 * "tipContent" or the generic text.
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
import cn.lansatia.hichat.ui.adapter.PointOrderAdapter;

import java.lang.ref.WeakReference;

public class PointOrderHandler extends Handler {

    private WeakReference<PointOrderAdapter> adapterRef;

    public PointOrderHandler(PointOrderAdapter adapter) {
        adapterRef = new WeakReference<PointOrderAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PointOrderAdapter adapter = adapterRef.get();
        // The adapter's context is checked as well, because it is what the dialog helper receives;
        // if either is null, the message is dropped.
        if (adapter == null || adapter.context == null) {
            return;
        }
        Bundle bundle = msg.getData();
        final int resultState = bundle.getInt("resultState");
        switch (msg.what) {
            case 2:
                onPayStarted(adapter, bundle, resultState);
                break;
            case 4:
                onRefreshResult(adapter, bundle, resultState);
                break;
            case 5:
                onMarkPaying(adapter, bundle, resultState);
                break;
        }
    }

    private void onPayStarted(PointOrderAdapter adapter, Bundle bundle, final int resultState) {
        PointOrder adapterOrder = (PointOrder) bundle.getSerializable("adapterOrder");
        // startPayment gets both the "order" and the "adapterOrder" objects, each null when
        // absent. It runs before the state check, so it is called on failures too.
        adapter.startPayment((PointOrder) bundle.getSerializable("order"), adapterOrder);
        if (ResultState.SUCCESS_STATE.getValue() != resultState) {
            if(ResultState.FILTER_STATE.getValue().intValue()==resultState){
                boolean result = ResponseStateUtil.handleResultDialog(bundle, adapter.context);
                if(!result){
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }else{
                String resultContent = bundle.getString("tipContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                }
            }

        }
    }

    private void onRefreshResult(PointOrderAdapter adapter, Bundle bundle, final int resultState) {
        adapter.dismissDialog();
        // Only success refreshes the adapter; a failure leaves the list as it is and only reports.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.refresh();
        } else if (ResultState.FILTER_STATE.getValue().intValue() == resultState) {
            boolean result = ResponseStateUtil.handleResultDialog(bundle, adapter.context);
            if (!result) {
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

    private void onMarkPaying(PointOrderAdapter adapter, Bundle bundle, final int resultState) {
        adapter.dismissDialog();
        PointOrder adapterOrder = (PointOrder) bundle.getSerializable("adapterOrder");
        // "adapterOrder" is read before the branch, so both markPaying calls get the same object.
        // markPaying runs on success and on any failure the dialog did not handle, and this path
        // shows no toast.
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            adapter.markPaying(adapterOrder);
        } else {
            boolean result = ResponseStateUtil.handleResultDialog(bundle, adapter.context);
            if (!result) {
                adapter.markPaying(adapterOrder);
            }
        }
    }
}
