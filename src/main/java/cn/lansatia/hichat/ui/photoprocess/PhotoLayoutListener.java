/*
 * Waits for the first layout, when view heights are known, then unregisters itself. It then runs
 * the photo editor's setup in order: the image, the filter and sticker adapters, the filter tab,
 * and last the ready flag that enables tab clicks.
 */
package cn.lansatia.hichat.ui.photoprocess;

import android.view.ViewTreeObserver;

class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoProcessActivity activity;

    PhotoLayoutListener(final PhotoProcessActivity a) {
        activity = a;
    }

    @Override
    public void onGlobalLayout() {
        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        activity.setupImageView(activity.imageView.getHeight());
        activity.setupFilters(activity.listView.getHeight());
        activity.setupStickers(activity.listView.getHeight());
        activity.showFilters();
        activity.ready = true;

    }
}
