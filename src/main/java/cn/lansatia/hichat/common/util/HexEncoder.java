/*
 * Converts bytes to lowercase hex with two digits per byte; null or empty input gives null, not
 * "".
 */
package cn.lansatia.hichat.common.util;

/**
 * 16进制数据格式转换类
 *
 */
public class HexEncoder {
	public static String toHex(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}

		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "ff" and 10 becomes
			// "a", which is padded to "0a".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

}
