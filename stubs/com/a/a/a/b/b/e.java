package com.a.a.a.b.b;

import com.a.a.a.b.b_2;
import com.a.a.a.b.a.a_2;

/** Stand-in for the OSS Android SDK 1.x bucket: a named store of objects with its access mode. */
public class e {

	private final b_2 service;
	private final String name;
	private a_2 acl;

	public e(b_2 service, String name) {
		this.service = service;
		this.name = name;
	}

	/** The access mode of objects stored in this bucket. */
	public void a(a_2 acl) {
		this.acl = acl;
	}

	public b_2 getService() {
		return service;
	}

	public String getName() {
		return name;
	}

	/** This bucket's access mode, else the service's default (null when neither is set). */
	public a_2 getAcl() {
		return acl != null ? acl : service.getDefaultAcl();
	}
}
