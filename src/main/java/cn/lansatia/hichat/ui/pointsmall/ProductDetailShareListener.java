/*
 * Turns each of the three share outcomes (error, completion, cancel) into a toast on the product
 * detail screen. The platform, the action code and the result data are not read.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享的回调监听
 */
class ProductDetailShareListener implements PlatformActionListener {

    final ProductDetailActivity activity;

    ProductDetailShareListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Every error shows the same failure text, whatever the throwable.
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.shareFailure));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.shareSuccess));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.shareCancel));
    }
}
