package com.c.a.d;

/** Stand-in for xUtils 2's request handler: a running download that a() cancels. */
public class c_2 {

	private volatile boolean cancelled;

	/** Cancels the request: it stops, and its callback is not told. */
	public void a() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
