package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

/**
 * Listener for header click events in gallery activity
 */
class GalleryBackClickListener implements HeaderLeftClickCallback {

    final GalleryActivity activity;

    /**
     * Constructor
     */
    GalleryBackClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /***
     * Forward the click to the gallery activity
     */
    @Override
    public void onClick() {
        // Every header click confirms the selection at once, without checking gallery state
        // or selection first.
        activity.confirmSelection();
    }
}
