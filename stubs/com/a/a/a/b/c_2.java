package com.a.a.a.b;

/**
 * Stand-in for the OSS Android SDK 1.x service provider (no registry serves it): hands out the
 * one object service. Objects go to the stand-in server, see {@link b_2}.
 */
public class c_2 {

	private static final b_2 SERVICE = new b_2();

	public static b_2 a() {
		return SERVICE;
	}
}
