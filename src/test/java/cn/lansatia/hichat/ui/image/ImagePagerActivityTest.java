/*
 * Drives the full-screen image pager with two kinds of input: remote paths fetched from the local
 * test server, and local pictures created on disk that can be deleted. Each test passes the
 * picture list and start index as intent extras, builds the activity, and reads its page counter,
 * fragments and result intent. Native graphics mode lets the pictures decode into real bitmaps.
 */
package cn.lansatia.hichat.ui.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.GalleryActivityTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagerActivityTest {

	@Test
	public void remotePicturesAreLoadedFromTheImageServer() throws Exception {
		TestServer.start();
		// Index 1 opens on the second of two pictures, so the counter is expected to read 2 of 2.
		Intent intent = new Intent().putExtra("image_urls", new String[] { "seed/t1_w320_h200.png", "seed/t2.png" })
				.putExtra("image_index", 1);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals(pager.getString(R.string.strings_image_pager_count, 2, 2), pager.pageCounter.getText().toString());
		// This intent has no image_show_title extra, and in that case the header layout is
		// expected to be hidden.
		assertEquals(View.GONE, pager.findViewById(R.id.headerLayout).getVisibility());
		ImageDetailFragment page = null;
		// The pager may hold fragments for several pages; the one whose url ends with the second
		// path is the page on screen.
		for (Object f : pager.getSupportFragmentManager().getFragments()) {
			if (((ImageDetailFragment) f).imageUrl.endsWith("seed/t2.png")) {
				page = (ImageDetailFragment) f;
			}
		}
		ImageView image = page.imageView;
		// Loading is asynchronous, so the test polls until the view holds a decoded bitmap and
		// then expects the progress bar to be gone.
		AccountSteps.await(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.GONE, page.progressBar.getVisibility());
		// Back on this pager is expected to finish it.
		pager.onBackPressed();
		assertTrue(pager.isFinishing());
	}

	@Test
	public void deletingLocalPicturesGivesBackWhatIsLeft() throws Exception {
		String a = GalleryActivityTest.picture("a.jpg", 40, 30), b = GalleryActivityTest.picture("b.jpg", 30, 40);
		// Type 1 with the title shown makes the header visible, which gives access to its delete
		// control.
		Intent intent = new Intent().putExtra("image_urls", new String[] { a, b }).putExtra("image_index", 1)
				.putExtra("image_type", 1).putExtra("image_show_title", true);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		((ViewGroup) pager.getHeader().getChildAt(2)).getChildAt(2).performClick();
		// Deleting the shown picture b leaves only a, so the counter drops to 1 of 1.
		assertEquals(pager.getString(R.string.strings_image_pager_count, 1, 1), pager.pageCounter.getText().toString());
		pager.onBackPressed();
		// On back the activity returns the remaining paths under selectPic, here only a.
		assertArrayEquals(new String[] { a }, shadowOf(pager).getResultIntent().getStringArrayExtra("selectPic"));
	}
}
