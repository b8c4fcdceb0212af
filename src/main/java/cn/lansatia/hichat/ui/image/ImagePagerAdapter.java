/*
 * Fragment-state pager adapter that builds one ImageDetailFragment per URL in the activity's list.
 * It chooses local or remote mode from the activity's image type.
 */
package cn.lansatia.hichat.ui.image;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.lansatia.hichat.HiApplcation;

import java.util.List;
import android.support.v4.app.FragmentManager;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
    
    private List<String> imageUrls;
    
    final ImagePagerActivity activity;
    
    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, List<String> fileList) {
        super(fm);
        this.activity = activity;
        this.imageUrls = fileList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public int getItemPosition(Object arg0) {
        // Always recreate pages so deletions are reflected.
        return -2;
    }

    @Override
    public Fragment getItem(int i) {
        String url;
        // The type is read on every call, so each new page follows the activity's current value.
        int imageType = activity.imageType;
        if (imageType == 1) {
            return ImageDetailFragment.newInstance(imageUrls.get(i), 1, new LocalPagerTapListener(this));
        } else {
            // Remote URLs get the application token prefixed before reaching the fragment; local
            // paths pass unchanged. Both kinds of tap listener close the activity.
            url = HiApplcation.getInstance().getToken() + imageUrls.get(i);
            return ImageDetailFragment.newInstance(url, 0, new RemotePagerTapListener(this));
        }      
    }
}
