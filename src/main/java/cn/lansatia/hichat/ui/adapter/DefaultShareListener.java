/*
 * ShareSDK callback that reports a share's outcome with one toast each for cancel, completion and
 * error. Each message is read from string resources through the owning ShareAdapter's context.
 * ShareAdapter uses it for every channel except Sina Weibo.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class DefaultShareListener implements PlatformActionListener {
    final ShareAdapter owner;

    DefaultShareListener(ShareAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        ToastUtil.INSTANCE.showToast(owner.context.getString(2131230836));
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        ToastUtil.INSTANCE.showToast(owner.context.getString(2131230837));
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        ToastUtil.INSTANCE.showToast(owner.context.getString(2131230838));
    }
}
