package cn.lansatia.hichat.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片工具：大小与方向、按比例加载、保存。Paths may carry a "file://" prefix.
 */
public class PhotoUtil {

	private static String toPath(String path) {
		return path != null && path.startsWith("file://") ? path.substring(7) : path;
	}

	/**
	 * Width and height from the file header, without decoding the pixels; -1 each when the file
	 * is no image.
	 */
	private static BitmapFactory.Options readBounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.outWidth = -1;
		options.outHeight = -1;
		if (path != null) {
			BitmapFactory.decodeFile(toPath(path), options);
		}
		return options;
	}

	public static int getImageWidth(String path) {
		return readBounds(path).outWidth;
	}

	public static int getImageHeight(String path) {
		return readBounds(path).outHeight;
	}

	public static boolean isLandscape(String path) {
		BitmapFactory.Options options = readBounds(path);
		return options.outWidth > options.outHeight;
	}

	/**
	 * More than three times as high as wide.
	 */
	public static boolean isLongImage(String path) {
		BitmapFactory.Options options = readBounds(path);
		return options.outWidth > 0 && options.outHeight > options.outWidth * 3;
	}

	/**
	 * True when the short side is at least minRatio of the long side, e.g. 0.25 refuses a
	 * 100x500 picture. A file that is no image fails.
	 */
	public static boolean isAspectRatioOk(String path, double minRatio) {
		BitmapFactory.Options options = readBounds(path);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		return (double) Math.min(options.outWidth, options.outHeight) / Math.max(options.outWidth, options.outHeight) >= minRatio;
	}

	/**
	 * True for an existing file of at most maxMegabytes.
	 */
	public static boolean isFileValid(String path, double maxMegabytes) {
		if (path == null) {
			return false;
		}
		File file = new File(toPath(path));
		return file.isFile() && file.length() <= maxMegabytes * 1024 * 1024;
	}

	/**
	 * The rotation the camera wrote into the EXIF data: 0, 90, 180 or 270.
	 */
	public static int getPhotoDegree(String path) {
		try {
			int orientation = new ExifInterface(toPath(path)).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Decodes the picture so that it fits maxWidth x maxHeight, keeping its proportions; null
	 * when it can't be read.
	 */
	public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
		BitmapFactory.Options options = readBounds(path);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeFile(toPath(path), options);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale < 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * Writes the bitmap to dir/name and returns that path, or null on failure. dir must end with
	 * a separator; mkdirs creates it when missing.
	 */
	public static String saveCompressedJpeg(String dir, String name, Bitmap bitmap, float quality, boolean mkdirs) {
		return save(dir, name, bitmap, Bitmap.CompressFormat.JPEG, (int) (quality * 100), mkdirs);
	}

	/**
	 * Writes the bitmap under a new time-stamped name in dir and returns its path, or null.
	 */
	public static String saveJpeg(String dir, Bitmap bitmap, boolean mkdirs) {
		return save(dir, System.currentTimeMillis() + ".jpg", bitmap, Bitmap.CompressFormat.JPEG, 90, mkdirs);
	}

	public static String savePng(String dir, Bitmap bitmap, boolean mkdirs) {
		return save(dir, System.currentTimeMillis() + ".png", bitmap, Bitmap.CompressFormat.PNG, 100, mkdirs);
	}

	private static String save(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format, int quality,
			boolean mkdirs) {
		if (bitmap == null || dir == null) {
			return null;
		}
		File folder = new File(dir);
		if (mkdirs && !folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(format, quality, out)) {
				return null;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(toPath(path)).delete();
	}

	/**
	 * Drops the picture a recycled row still shows.
	 */
	public static void clearImageView(ImageView view) {
		if (view != null) {
			view.setImageDrawable(null);
		}
	}
}
