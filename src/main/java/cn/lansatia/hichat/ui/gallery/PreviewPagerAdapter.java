/*
 * Supplies one ImageDetailFragment per image to the preview pager, each given the image path and a
 * tap listener that toggles the activity's bars; FragmentStatePagerAdapter keeps fragments only
 * for pages near the current one.
 */
package cn.lansatia.hichat.ui.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.lansatia.hichat.ui.image.ImageDetailFragment;

import java.util.List;
import android.support.v4.app.FragmentManager;

class PreviewPagerAdapter
        extends FragmentStatePagerAdapter {
    private List<GalleryImage> images;
    final GalleryPreviewActivity owner;

    public PreviewPagerAdapter(GalleryPreviewActivity paramGalleryPreviewActivity, FragmentManager fm, List images) {
        super(fm);
        this.owner = paramGalleryPreviewActivity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return this.images == null ? 0 : this.images.size();
    }

    // -2 marks every page as changed so pages are rebuilt on refresh
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(this.images.get(position).getPath(), 1, new PreviewChromeToggleListener(this));
    }
}
