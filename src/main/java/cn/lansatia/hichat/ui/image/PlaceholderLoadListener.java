package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Used for empty grid slots. When the load completes, the image is replaced by the adapter's
 * placeholderRes; the other callbacks do nothing.
 */
class PlaceholderLoadListener implements com.d.a.b.f.a_2 {
	
	final ImageGridAdapter gridAdapter;
	
	PlaceholderLoadListener(ImageGridAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}

	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.c_2 failReason) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
            ((ImageView) view).setImageResource(gridAdapter.placeholderRes);
        }
	}

	@Override
	public void b(String imageUri, View view) {
	}

	@Override
	public void c(String imageUri, View view) {
		
	}
}
