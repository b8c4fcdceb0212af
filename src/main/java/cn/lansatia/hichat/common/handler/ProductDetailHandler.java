/*
 * Applies product detail results to ProductDetailActivity. Code 1 loads an HTML detail string from
 * "result", code 2 handles a product fetch, and code 3 starts a pending activity; other codes are
 * ignored. For code 2 failures the dialog helper goes first. The toast, from "tipContent" or the
 * generic text, shows only when the dialog did not handle the result.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.pointsmall.ProductDetailActivity;

import java.lang.ref.WeakReference;

public class ProductDetailHandler extends Handler {

    /**
     * Declared final with constant initializers, these values are compile-time constants, which
     * lets them serve as the case labels below.
     */
    public final int TYPE_LOAD_PRODUCT = 1;
    public final int TYPE_SUBMIT_RESULT = 2;
    public final int TYPE_REFRESH_PRODUCT = 3;

    private WeakReference<ProductDetailActivity> activityRef;

    public ProductDetailHandler(ProductDetailActivity activity) {
        activityRef = new WeakReference<ProductDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ProductDetailActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case TYPE_LOAD_PRODUCT:
                // A missing "result" key gives null, which is passed unchanged to loadHtmlDetail.
                String result = bundle.getString("result");
                activity.loadHtmlDetail(result);
                break;
            case TYPE_SUBMIT_RESULT:
                final int resultState = bundle.getInt("resultState");
                // Runs before the state check, so the loading dialog closes on every outcome of
                // code 2.
                activityRef.get().dismissLoadingDialog();
                if (ResultState.SUCCESS_STATE.getValue() == resultState) {
                    // A missing "product" gives null, which still reaches setProduct.
                    Product product = (Product) bundle.getSerializable("product");
                    activity.setProduct(product);
                } else {
                   // Named result1 because result, declared in the first case, is in scope for the
                   // whole switch block.
                   boolean result1 = ResponseStateUtil.handleResultDialog(bundle, activityRef.get());
                    if(!result1){
                        String resultContent = bundle.getString("tipContent");
                        if (StringUtils.isNotEmpty(resultContent)) {
                            ToastUtil.INSTANCE.showToast(resultContent);
                        } else {
                            ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                        }
                    }
                }
                break;
            case TYPE_REFRESH_PRODUCT:
                activity.startPendingActivity();
                break;
        }
    }
}
