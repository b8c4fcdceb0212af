/*
 * ShareSDK callback that ShareAdapter attaches only to Sina Weibo shares. It shows one toast each
 * for error, completion and cancel, reading the messages from string resources through the owning
 * adapter's context. It uses the same three messages as DefaultShareListener.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeiboShareListener implements PlatformActionListener {
    final ShareAdapter owner;

    WeiboShareListener(ShareAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        ToastUtil.INSTANCE.showToast(owner.context.getString(2131230838));
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        ToastUtil.INSTANCE.showToast(owner.context.getString(2131230837));
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        ToastUtil.INSTANCE.showToast(owner.context.getString(2131230836));
    }

}
