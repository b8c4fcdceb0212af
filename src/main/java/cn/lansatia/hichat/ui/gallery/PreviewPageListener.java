/*
 * Keeps the preview activity in step with the pager: on each page change it sets the select box
 * from that image's selection state, stores the current index and updates the counter text.
 */
package cn.lansatia.hichat.ui.gallery;

import android.support.v4.view.ViewPager;

class PreviewPageListener
        implements ViewPager.OnPageChangeListener {
    final GalleryPreviewActivity owner;

    PreviewPageListener(GalleryPreviewActivity paramGalleryPreviewActivity) {
        this.owner = paramGalleryPreviewActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.owner.isSelected(((GalleryImage) this.owner.images.get(position)).getPath())) {
            this.owner.selectBox.setChecked(true);
        } else {
            this.owner.selectBox.setChecked(false);
        }
        this.owner.currentIndex = position;
        // The counter is one-based; for the third of ten pages, 3 and 10 are passed to the format
        // string.
        this.owner.countView.setText(this.owner.getString(2131231236, new Object[]{Integer.valueOf(position + 1), Integer.valueOf(this.owner.pager.getAdapter().getCount())}));
    }
}
