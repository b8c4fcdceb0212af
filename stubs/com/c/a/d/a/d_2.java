package com.c.a.d.a;

import com.c.a.c.c_2;
import com.c.a.d.h;

/** Stand-in for xUtils 2's request callback: told on the main thread how a request ended. */
public abstract class d_2<T> {

	/** The request succeeded. */
	public abstract void a(h<T> result);

	/** The request failed. */
	public abstract void a(c_2 error, String message);
}
