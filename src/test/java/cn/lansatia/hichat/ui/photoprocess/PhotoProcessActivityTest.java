/*
 * Tests the photo editor. A picture is generated first, then the editor is opened on it with type
 * 1 and position 3, and once its ready flag is set, it is saved through the header's right text
 * view. A sticker or a filter must give a new, non-empty file under the filter folder of
 * HiConfig.rootDir, with the position handed back unchanged. Saving without changes must hand back
 * the original path.
 */
package cn.lansatia.hichat.ui.photoprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.GalleryActivityTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProcessActivityTest {

	@Before
	public void setUp() {
		// Marks external storage as mounted before each test, since saved pictures are expected
		// under HiConfig.rootDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static PhotoProcessActivity open(String path) throws Exception {
		// pos goes in as 3 and must come back in the result unchanged, as save checks.
		Intent intent = new Intent().putExtra("path", path).putExtra("type", 1).putExtra("pos", 3);
		PhotoProcessActivity activity = Robolectric.buildActivity(PhotoProcessActivity.class, intent).setup().get();
		// Waits for the editor's ready flag before any tab or list is used.
		AccountSteps.await(() -> activity.ready);
		return activity;
	}

	/** Saves and gives the picture the editor hands back, which must be a new one. */
	static String save(PhotoProcessActivity activity, String picture) throws Exception {
		activity.getHeader().getmRightTextView().performClick();
		// Saving an edit finishes later, so the test waits for isFinishing before reading the
		// result code and intent.
		AccountSteps.await(activity::isFinishing);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(3, result.getIntExtra("pos", 0));
		String saved = result.getStringExtra("path");
		assertNotEquals(picture, saved);
		assertTrue(saved.startsWith(HiConfig.rootDir + "/filter/") && new File(saved).length() > 0);
		return saved;
	}

	@Test
	public void aStickerOrAFilterIsSavedToANewPicture() throws Exception {
		String picture = GalleryActivityTest.picture("p.jpg", 300, 400);
		new File(HiConfig.rootDir + "/stickers/").mkdirs();
		// Puts exactly one sticker file, named 7.a, into the stickers folder by renaming a
		// generated PNG, so the sticker list has one entry.
		new File(GalleryActivityTest.picture("s.png", 40, 40)).renameTo(new File(HiConfig.rootDir + "/stickers/7.a"));
		PhotoProcessActivity activity = open(picture);
		activity.findViewById(cn.lansatia.hichat.R.id.tab_sticker).performClick();
		assertEquals(1, activity.listView.getAdapter().getCount());
		activity.listView.performItemClick(null, 0, 0);
		// Reads stickerView's sticker field by reflection to know when the chosen sticker is in
		// place.
		AccountSteps.await(() -> ReflectionHelpers.getField(activity.stickerView, "sticker") != null);
		save(activity, picture);

		PhotoProcessActivity filtered = open(picture);
		// A fresh editor on the same picture, with no tab switched, lists 9 entries, and item 1 is
		// applied before saving.
		assertEquals(9, filtered.listView.getAdapter().getCount());
		filtered.listView.performItemClick(null, 1, 1);
		save(filtered, picture);
	}

	@Test
	public void savingWithoutChangesGivesBackTheOriginal() throws Exception {
		String picture = GalleryActivityTest.picture("q.jpg", 300, 400);
		PhotoProcessActivity activity = open(picture);
		activity.getHeader().getmRightTextView().performClick();
		// Without edits the editor finishes straight after the click, with no wait, and returns
		// the original path.
		assertTrue(activity.isFinishing());
		assertEquals(picture, shadowOf(activity).getResultIntent().getStringExtra("path"));
	}
}
