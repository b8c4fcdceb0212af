package com.c.a.d;

/** Stand-in for xUtils 2's response info: a is what the request produced (for a download, the file). */
public class h<T> {

	public final T a;

	public h(T result) {
		this.a = result;
	}
}
