package cn.lansatia.hichat.ui.gallery;

import android.view.View;

/**
 * The preview's check box: selects or unselects the image on the current page.
 */
class PreviewSelectClickListener
        implements View.OnClickListener {
    final GalleryPreviewActivity owner;

    PreviewSelectClickListener(GalleryPreviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.toggleCurrent();
    }
}
