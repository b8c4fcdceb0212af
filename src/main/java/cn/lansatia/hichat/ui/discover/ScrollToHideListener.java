/*
 * Connects scroll direction callbacks to the activity's top bar: show slides the bar back in, and
 * hide slides it out of view.
 */
package cn.lansatia.hichat.ui.discover;

import cn.lansatia.hichat.ui.view.xlist.ScrollDirectionHandler;

class ScrollToHideListener extends ScrollDirectionHandler {
    final DiscoverNearbyActivity activity;

    ScrollToHideListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        activity.showTopBar();
    }

    @Override
    public void hide() {
        activity.hideTopBar();
    }
}
