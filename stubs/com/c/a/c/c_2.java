package com.c.a.c;

/** Stand-in for xUtils 2's HTTP exception: why a download failed. */
public class c_2 extends Exception {

	private static final long serialVersionUID = 1L;

	public c_2(String message, Throwable cause) {
		super(message, cause);
	}
}
