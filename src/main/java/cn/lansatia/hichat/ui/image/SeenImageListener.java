package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class SeenImageListener extends com.d.a.b.f.c_2 {
	/**
	 * Static, so shared by every grid. URLs are added and never removed here, so the list grows
	 * with each distinct image.
	 */
	static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            // Animate only the first time an image is shown.
            if (firstDisplay) {
                com.d.a.b.c.d_2.a(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
