/*
 * Header left-button callback that finishes ClipImageActivity through ActivityStack without
 * calling setResult, so the caller gets Android's default canceled result.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class ClipImageCancelListener implements HeaderLeftClickCallback {

    final ClipImageActivity activity;

    ClipImageCancelListener(final ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
