/*
 * Tests the picture picker. A ContentProvider registered under the "media" authority answers every
 * query with the static rows cursor, so GalleryActivity lists exactly the pictures each test adds,
 * and picture writes real JPEG files into external storage for those rows. The tests open the
 * gallery with a type and a limit, click grid cells, and feed the results of the activities it
 * starts (photo processing, preview, camera) back through receiveResult to check what it returns
 * under selectPic. Grid position 0 is the camera cell, so the pictures start at position 1. Native
 * graphics mode lets Bitmap really encode the files.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.support.v4.view.ViewPager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import cn.lansatia.hichat.R;
import it.sephiroth.android.library.widget.HListView;
import cn.lansatia.hichat.ui.gallery.GalleryPreviewActivity;
import cn.lansatia.hichat.ui.photoprocess.PhotoProcessActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

	/** The media store's images: path and album of each row. */
	static MatrixCursor rows;

	/**
	 * Ignores the URI, projection, selection and sort order: every query returns the same rows
	 * cursor, and every write does nothing.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Writes a solid-colour w by h JPEG at quality 90 into the DCIM folder and returns its path;
	 * the chosen size lets tests tell wide pictures from tall ones.
	 */
	public static String picture(String name, int w, int h) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	@Before
	public void setUp() {
		// The columns are path, id and bucket name, matching the three-value rows that the tests
		// add.
		rows = new MatrixCursor(new String[] {
				MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME });
		// External storage is marked mounted for the code under test and for picture().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// "media" is the authority of MediaStore URIs, so the gallery's image queries reach
		// MediaProvider.
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
	}

	static GalleryActivity open(int type, int max) throws Exception {
		// image_num is the selection limit and image_type the mode.
		Intent intent = new Intent().putExtra("image_num", max).putExtra("image_type", type);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		// More than one grid child means at least one picture is shown next to the first cell.
		AccountSteps.await(() -> ((GridView) gallery.findViewById(R.id.gridView)).getChildCount() > 1);
		return gallery;
	}

	static void select(GalleryActivity gallery, int position) {
		((GridView) gallery.findViewById(R.id.gridView)).getChildAt(position).findViewById(R.id.cont).performClick();
	}

	@Test
	public void onePictureGoesThroughPhotoProcessAndBack() throws Exception {
		String a = picture("a.jpg", 400, 300);
		rows.addRow(new Object[] { a, 1, "DCIM" });
		// Type 1000 with a limit of 6; the grid count of 2 is the first cell plus the one row.
		GalleryActivity gallery = open(1000, 6);
		assertEquals(2, ((GridView) gallery.findViewById(R.id.gridView)).getAdapter().getCount());
		select(gallery, 1);
		assertEquals(gallery.getString(R.string.selected_num, 1, 6),
				((TextView) gallery.findViewById(R.id.txt_photo_selected)).getText().toString());
		// The header's first child confirms the selection; with one picture chosen it starts
		// PhotoProcessActivity on that picture's path.
		gallery.getHeader().getChildAt(0).performClick();
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PhotoProcessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(a, next.getStringExtra("path"));

		PhotoProcessActivity process = Robolectric.buildActivity(PhotoProcessActivity.class, next).setup().get();
		// The header's right button is tapped only after the filter list has its adapter.
		AccountSteps.await(() -> ((HListView) process.findViewById(R.id.list_view)).getAdapter() != null);
		process.getHeader().getmRightTextView().performClick();
		// Returns the processing screen's result to the gallery, which then finishes with the
		// chosen paths as a string array.
		shadowOf(gallery).receiveResult(next, Activity.RESULT_OK, shadowOf(process).getResultIntent());
		assertTrue(gallery.isFinishing());
		assertArrayEquals(new String[] { a }, shadowOf(gallery).getResultIntent().getStringArrayExtra("selectPic"));
	}

	@Test
	public void previewSelectsAPictureForASingleChoice() throws Exception {
		String a = picture("a.jpg", 400, 300), b = picture("b.jpg", 300, 400);
		rows.addRow(new Object[] { a, 1, "DCIM" });
		rows.addRow(new Object[] { b, 2, "Camera" });
		// Type 1002 with a limit of 1 is the single-choice mode, and the result is a single string
		// rather than an array.
		GalleryActivity gallery = open(1002, 1);
		// The folder bar starts the preview over both pictures.
		gallery.findViewById(R.id.folder_bar).performClick();
		Intent next = shadowOf(gallery).getNextStartedActivity();
		GalleryPreviewActivity preview = Robolectric.buildActivity(GalleryPreviewActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(preview.getString(R.string.strings_image_pager_count, 2, 2),
				((TextView) preview.findViewById(R.id.pageCounter)).getText().toString());
		// Selects b on the second page; trying a on the first page is then refused with the
		// full-selection toast, so b stays chosen.
		preview.findViewById(R.id.box).performClick();
		pager.setCurrentItem(0);
		preview.findViewById(R.id.box).performClick();
		assertEquals(preview.getString(R.string.gallery_selection_full), AccountSteps.toast());
		preview.getHeader().getmRightTextView().performClick();
		// The preview's own result code and intent are passed back to the gallery.
		shadowOf(gallery).receiveResult(next, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertTrue(gallery.isFinishing());
		assertEquals(b, shadowOf(gallery).getResultIntent().getStringExtra("selectPic"));
	}

	@Test
	public void aCameraPhotoIsChosenAtOnce() throws Exception {
		rows.addRow(new Object[] { picture("a.jpg", 400, 300), 1, "DCIM" });
		GalleryActivity gallery = open(1002, 1);
		((GridView) gallery.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.thumb).performClick();
		Intent capture = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		String photo = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
		assertTrue(gallery.isFinishing());
		assertEquals(photo, shadowOf(gallery).getResultIntent().getStringExtra("selectPic"));
	}

	@Test
	public void theLimitStopsTheSelection() throws Exception {
		rows.addRow(new Object[] { picture("a.jpg", 400, 300), 1, "DCIM" });
		rows.addRow(new Object[] { picture("b.jpg", 400, 300), 2, "DCIM" });
		GalleryActivity gallery = open(1000, 1);
		select(gallery, 1);
		// Over a limit of 1, the second selection is refused with a toast, and the counter stays
		// at 1 of 1.
		select(gallery, 2);
		assertEquals(gallery.getString(2131231052), AccountSteps.toast());
		assertEquals(gallery.getString(R.string.selected_num, 1, 1),
				((TextView) gallery.findViewById(R.id.txt_photo_selected)).getText().toString());
	}

	@Test
	public void anEmptyStoreShowsAToast() throws Exception {
		// No rows are added, so the query gives an empty cursor and the gallery shows the
		// data-error toast; confirming with nothing selected then shows a toast of its own.
		Intent intent = new Intent().putExtra("image_camera", false);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		AccountSteps.await(() -> AccountSteps.toast() != null);
		assertEquals(gallery.getString(R.string.image_data_error), AccountSteps.toast());
		gallery.getHeader().getChildAt(0).performClick();
		assertEquals(gallery.getString(R.string.add_post_photo_selected), AccountSteps.toast());
	}
}
