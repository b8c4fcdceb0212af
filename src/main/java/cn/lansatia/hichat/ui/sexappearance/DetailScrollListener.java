/*
 * Watches the detail web view's scroll position and shows the bottom bar once, the first time the
 * reader gets near the end of the page.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat_lib.view.ScrollChangedListener;

class DetailScrollListener implements ScrollChangedListener {

    final SexAppearanceDetailActivity activity;

    DetailScrollListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // within 400px of the bottom of the page
        if (this.activity.webView.getContentHeight() * this.activity.webView.getScale() - (this.activity.webView.getHeight() + this.activity.webView.getScrollY()) <= 400.0F) {
            this.activity.scrollTrackingEnabled = false;
            if (!this.activity.barShown) {
                this.activity.showBottomBar();
                this.activity.barShown = true;
            }
        } else {
            this.activity.scrollTrackingEnabled = true;
        }
    }

}
