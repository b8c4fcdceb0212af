package cn.lansatia.hichat.ui.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets the thumbnail's clickability from load callbacks; the empty callbacks need no action.
 */
class ImageLoadListener
        implements com.d.a.b.f.a_2 {
    final GalleryImageAdapter owner;
    final ImageView imageView;

    ImageLoadListener(GalleryImageAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void a(String s, View v) {
    }

    @Override
    public void a(String s, View v, com.d.a.b.a.c_2 c) {
        this.imageView.setClickable(false);
    }

    /**
     * Only a delivered Bitmap makes the thumbnail clickable.
     */
    @Override
    public void a(String s, View v, Bitmap b) {
        this.imageView.setClickable(true);
    }

    @Override
    public void b(String s, View v) {
    }

    @Override
    public void c(String s, View v) {
    }
}
