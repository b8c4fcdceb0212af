package com.a.a.a.b.a;

/**
 * Stand-in for the OSS Android SDK 1.x token generator, which the app extends: a() gets the parts
 * of a request's string to sign (method, content MD5, content type, date, the x-oss- headers
 * each ending in a newline, and the resource "/bucket/key") and returns its Authorization value.
 */
public abstract class n {
	public abstract String a(String method, String contentMd5, String contentType, String date,
			String ossHeaders, String resource);
}
