/*
 * Image loader listener bound to one thumbnail: a completed load makes the thumbnail clickable, so
 * it can open the preview, and a failed load makes it unclickable. Start and cancel events are
 * ignored.
 */
package cn.lansatia.hichat.ui.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener
        implements ImageLoadingListener {
    final GalleryImageAdapter owner;
    final ImageView imageView;

    ImageLoadListener(GalleryImageAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String s, View v) {
    }

    @Override
    public void onLoadingFailed(String s, View v, FailReason c) {
        // A failed load leaves nothing to preview, so clickability is turned off.
        this.imageView.setClickable(false);
    }

    @Override
    public void onLoadingComplete(String s, View v, Bitmap b) {
        this.imageView.setClickable(true);
    }

    @Override
    public void onLoadingCancelled(String s, View v) {
    }

    public void c(String s, View v) {
    }
}
