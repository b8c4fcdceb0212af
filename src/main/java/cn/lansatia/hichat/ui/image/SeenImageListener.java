/*
 * Fades a thumbnail in over 500 ms the first time its URI finishes loading. It records each URI in
 * a static list shared by every instance, so later loads of the same URI appear without animation.
 */
package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SeenImageListener extends SimpleImageLoadingListener {
	/**
	 * A synchronized list, so callbacks from any thread can share it; it grows by one entry for
	 * each new URI.
	 */
	static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap skips both the animation and the record, so a later successful load still
        // fades in.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            // Animate only the first time an image is shown.
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
