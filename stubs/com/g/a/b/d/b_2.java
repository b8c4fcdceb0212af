package com.g.a.b.d;

/** Stand-in for the WeChat SDK's response: a() its type (5 for a payment), a its error code (0 success, -1 failed, -2 cancelled). */
public class b_2 {

	public int a;

	private final int type;

	public b_2(int type, int errorCode) {
		this.type = type;
		this.a = errorCode;
	}

	public int a() {
		return type;
	}
}
