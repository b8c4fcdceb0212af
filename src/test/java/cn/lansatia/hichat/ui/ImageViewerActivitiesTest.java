/*
 * Opens each image viewer with the extras it reads. The avatar test starts TestServer, passes the
 * thumbnail's position and size with a path on the server, waits for a bitmap to load, and taps
 * the root to close the viewer. The browser test writes a wide and a tall JPEG and inspects the
 * HTML given to the WebView, which must size the wide picture by height and the tall one by width.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;

/** The avatar zoom (SmoothImageActivity) and the local picture browser (ImageBrowserWebViewActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerActivitiesTest {

	@Test
	public void theAvatarIsShownLargeAndATapCloses() throws Exception {
		TestServer.start();
		// x, y, width and height describe the thumbnail that the zoom starts from; pic_path names
		// the image to load.
		Intent intent = new Intent().putExtra("x", 10).putExtra("y", 20).putExtra("width", 90).putExtra("height", 90)
				.putExtra("pic_path", "seed/avatar.png");
		SmoothImageActivity activity = Robolectric.buildActivity(SmoothImageActivity.class, intent).setup().get();
		ImageView image = (ImageView) activity.findViewById(R.id.smooth_image);
		// The bitmap arrives asynchronously, so the test waits until the ImageView holds a
		// BitmapDrawable.
		AccountSteps.await(() -> image.getDrawable() instanceof BitmapDrawable);
		activity.findViewById(R.id.root_layout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWidePictureIsFittedByHeightATallOneByWidth() throws Exception {
		String wide = GalleryActivityTest.picture("wide.jpg", 400, 300);
		String tall = GalleryActivityTest.picture("tall.jpg", 300, 400);
		assertTrue(page(wide).contains("<img src='file://" + wide + "' height='"));
		assertTrue(page(tall).contains("<img src='file://" + tall + "' width='"));
	}

	/**
	 * Builds the browser on a path and returns the data of the last loadDataWithBaseURL call that
	 * the shadow WebView recorded.
	 */
	private static String page(String path) {
		ImageBrowserWebViewActivity activity = Robolectric.buildActivity(ImageBrowserWebViewActivity.class,
				new Intent().putExtra("path", path)).setup().get();
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}
}
