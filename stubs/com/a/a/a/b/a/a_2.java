package com.a.a.a.b.a;

/** Stand-in for the OSS Android SDK 1.x access control list: the access mode of stored objects. */
public enum a_2 {
	PRIVATE("private");

	private final String header;

	a_2(String header) {
		this.header = header;
	}

	/** The value of the x-oss-object-acl header. */
	public String getHeader() {
		return header;
	}
}
