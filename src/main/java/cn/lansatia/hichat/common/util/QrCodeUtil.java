/*
 * Turns text into a black-on-white QR bitmap of the requested size. Both public methods go through
 * encode, which differs only in whether it sets the margin hint.
 */
package cn.lansatia.hichat.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）：black modules on white.
 */
public class QrCodeUtil {

	/**
	 * With ZXing's default quiet zone of 4 modules.
	 */
	public static Bitmap createQrCode(int width, int height, String content) throws WriterException {
		// A null margin leaves the MARGIN hint unset, so ZXing applies its default.
		return encode(width, height, content, null);
	}

	/**
	 * margin is the quiet zone in modules; 0 draws the code edge to edge.
	 */
	public static Bitmap createQrCodeWithMargin(int width, int height, String content, int margin)
			throws WriterException {
		return encode(width, height, content, margin);
	}

	private static Bitmap encode(int width, int height, String content, Integer margin) throws WriterException {
		// Empty or null content returns null here, so callers must check for null as well as catch
		// WriterException.
		if (StringUtils.isEmpty(content)) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// Sets UTF-8 so that non-ASCII text, such as Chinese, encodes correctly.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		if (margin != null) {
			hints.put(EncodeHintType.MARGIN, margin);
		}
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		// Row-major order: with a width of 200, module (3, 2) goes to index 2*200+3 = 403.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals the width because each row of pixels is exactly width entries long.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
