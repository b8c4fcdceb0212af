/*
 * Forwards the header's save button click to the activity's saveImage.
 */
package cn.lansatia.hichat.ui.photoprocess;

import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

class SaveClickHandler implements HeaderExtraClickCallback {

    final PhotoProcessActivity activity;

    SaveClickHandler(PhotoProcessActivity a) {
        activity = a;
    }

    @Override
    public void onClick() {
        activity.saveImage();
    }

}
