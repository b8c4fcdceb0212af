package cn.lansatia.hichat.common.util;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Util {

	/**
	 * The MD5 of the UTF-8 bytes of s as 32 lowercase hex digits; "" for null.
	 */
	public static String md5(String s) {
		if (s == null) {
			return "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return HexEncoder.toHex(digest.digest(s.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
