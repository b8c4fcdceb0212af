/*
 * Handles product order submission for ProductSubmitOrderInfoActivity. Code 1 carries the submit
 * result. Success with a ProductOrderSubmitVo from TempDataBundle opens payment, and anything else
 * ends in the dialog helper or a toast. Code 2 opens the order details. Both codes dismiss the
 * loading dialog last, after the outcome has been acted on.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.ProductOrderSubmitVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.pointsmall.ProductSubmitOrderInfoActivity;

import java.lang.ref.WeakReference;

public class ProductSubmitOrderHandler extends Handler {

    public final int TYPE_SUBMIT = 1;
    public final int TYPE_SUBMIT_DONE = 2;

    private WeakReference<ProductSubmitOrderInfoActivity> activityRef;

    public ProductSubmitOrderHandler(ProductSubmitOrderInfoActivity activity) {
        activityRef = new WeakReference<ProductSubmitOrderInfoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef == null) {
            return;
        }
        ProductSubmitOrderInfoActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case TYPE_SUBMIT:
                int resultType = bundle.getInt("resultType");
                // Here "resultType", not "resultState", is compared with SUCCESS_STATE's value; a
                // missing key reads as 0.
                if (ResultState.SUCCESS_STATE.getValue() == resultType) {
                    ProductOrderSubmitVo productOrderSubmitVo = (ProductOrderSubmitVo)TempDataBundle.getTemporary(bundle, "productOrderSubmitVo");
                    if(productOrderSubmitVo != null) {
                        activity.showPayment(productOrderSubmitVo);
                    }else {
                        ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                    }
                } else {
                   // The dialog helper goes first. "resultContent" or the generic text is toasted
                   // only when the helper returns false.
                   boolean result = ResponseStateUtil.handleResultDialog(bundle,activity);
                    if(!result){
                        String resultContent = bundle.getString("resultContent");
                        if (StringUtils.isNotEmpty(resultContent)) {
                            ToastUtil.INSTANCE.showToast(resultContent);
                        } else {
                            ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                        }
                    }
                }
                // Reached by every submit outcome, so the loading dialog is always dismissed after
                // code 1.
                activity.dismissLoadingDialog();
                break;
            case TYPE_SUBMIT_DONE:
                // The done message carries no data. The order details open before
                // dismissLoadingDialog runs.
                activity.goToOrderDetails(true);
                activity.dismissLoadingDialog();
                break;

        }
    }

}
