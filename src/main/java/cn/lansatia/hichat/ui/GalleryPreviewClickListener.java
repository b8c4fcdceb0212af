package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.gallery.GalleryImage;
import cn.lansatia.hichat.ui.gallery.GalleryPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener when user click preview button in gallery activity
 */
class GalleryPreviewClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    /**
     * Constructor
     */
    GalleryPreviewClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Start gallery image preview
     */
    @Override
    public void onClick(
            View v
    ) {
        // Check if there's images
        if (null == activity.images ||
                0 == activity.images.size() ||
                (1 == activity.images.size() && "photo".equals(
                        activity.images.get(0).getPath()))) {
            // Reached for null or empty images, or when the only entry has path "photo", which
            // does not count as a picture.
            ToastUtil.INSTANCE.showToast("未发现图片");
        } else {
            Intent intent = new Intent(activity, GalleryPreviewActivity.class);

            // Check if any of the images are selected
            if (null == activity.selectedPics ||
                    0 == activity.selectedPics.size()) {
                // If not selected, cache all
                MemoryCache.INSTANCE.put("10001Pics", activity.images);
            } else {
                // Otherwise, cache selected pictures
                List<GalleryImage> images = new ArrayList<GalleryImage>();
                for (int i = 0; i < activity.selectedPics.size(); i++) {
                    GalleryImage image = new GalleryImage();
                    // Selected pictures are held as paths, so each one is wrapped in a new
                    // GalleryImage with only its path set.
                    image.setPath(activity.selectedPics.get(i));
                    images.add(image);
                }
                MemoryCache.INSTANCE.put("10001Pics", images);
            }

            // The show on preview is always the first one
            intent.putExtra("image_index", 0);
            intent.putExtra("image_select_max", activity.maxCount);
            // Cached even when null or empty. The cache keys are plain strings, so any reader must
            // use the same spelling.
            MemoryCache.INSTANCE.put("10002SelectPic", activity.selectedPics);

            // The result returns to onActivityResult with request code 10012.
            activity.startActivityForResult(intent, 10012);
        }
    }
}
