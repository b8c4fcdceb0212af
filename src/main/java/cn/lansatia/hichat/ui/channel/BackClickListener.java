/*
 * Header left-button callback that closes its ChannelIntrMorifyActivity by asking the app-wide
 * ActivityStack to finish it.
 */
package cn.lansatia.hichat.ui.channel;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class BackClickListener implements HeaderLeftClickCallback {
    final ChannelIntrMorifyActivity activity;

    BackClickListener(ChannelIntrMorifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
