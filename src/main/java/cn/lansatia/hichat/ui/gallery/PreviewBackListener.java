package cn.lansatia.hichat.ui.gallery;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

/**
 * Header back in the preview: returns the selection without confirming it.
 */
class PreviewBackListener implements HeaderLeftClickCallback {
    final GalleryPreviewActivity owner;

    PreviewBackListener(GalleryPreviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.returnSelection(false);
    }
}
