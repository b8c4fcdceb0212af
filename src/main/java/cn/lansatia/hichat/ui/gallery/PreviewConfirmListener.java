package cn.lansatia.hichat.ui.gallery;

import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

/**
 * Header confirm in the preview: returns the selection as the gallery's choice.
 */
class PreviewConfirmListener implements HeaderExtraClickCallback {
    final GalleryPreviewActivity owner;

    PreviewConfirmListener(GalleryPreviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.returnSelection(true);
    }
}
