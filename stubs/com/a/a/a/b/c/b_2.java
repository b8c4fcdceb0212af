package com.a.a.a.b.c;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the OSS Android SDK 1.x tool kit: signs a request. */
public class b_2 {

	/** "OSS accessId:" + Base64(HMAC-SHA1(accessKey, content)), the Authorization header value. */
	public static String a(String accessId, String accessKey, String content) {
		try {
			Charset utf8 = Charset.forName("UTF-8");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(accessKey.getBytes(utf8), "HmacSHA1"));
			return "OSS " + accessId + ":" + Base64.encodeToString(mac.doFinal(content.getBytes(utf8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
