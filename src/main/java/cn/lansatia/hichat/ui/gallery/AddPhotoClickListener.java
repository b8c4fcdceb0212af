/*
 * Handles taps on the grid's camera cell, calling the adapter's camera callback while the
 * selection is below maxCount and otherwise showing a resource toast instead.
 */
package cn.lansatia.hichat.ui.gallery;

import android.view.View;

import cn.lansatia.hichat.common.util.ToastUtil;

class AddPhotoClickListener
        implements View.OnClickListener {
    final GalleryImageAdapter owner;

    AddPhotoClickListener(GalleryImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.selected.size() < this.owner.maxCount) {
            this.owner.callback.onCameraClick();
        } else {
            ToastUtil.INSTANCE.showToastRes(2131231052);
        }
    }
}
