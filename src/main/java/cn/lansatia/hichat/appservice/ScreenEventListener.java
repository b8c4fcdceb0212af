/*
 * Listener that HichatService attaches to its ScreenObserver. On user-present it starts the push
 * service only when the app is in the foreground; screen on and off events are ignored.
 */
package cn.lansatia.hichat.appservice;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.broadcast.ScreenListener;

class ScreenEventListener implements ScreenListener {
    final HichatService service;

    ScreenEventListener(HichatService service) {
        this.service = service;
    }

    @Override
    public void onUserPresent() {
        if(HiApplcation.getInstance().isForeground()){
            HiApplcation.getInstance().startPushService();
        }
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }
}
