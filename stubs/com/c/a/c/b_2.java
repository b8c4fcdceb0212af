package com.c.a.c;

/** Stand-in for xUtils 2's database exception: a failed statement, with SQLite's error as cause. */
public class b_2 extends Exception {

	private static final long serialVersionUID = 1L;

	public b_2(String message, Throwable cause) {
		super(message, cause);
	}
}
