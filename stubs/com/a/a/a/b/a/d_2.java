package com.a.a.a.b.a;

/** Stand-in for the OSS Android SDK 1.x exception: a request to the object store failed. */
public class d_2 extends Exception {

	private static final long serialVersionUID = 1L;

	public d_2(String message, Throwable cause) {
		super(message, cause);
	}
}
