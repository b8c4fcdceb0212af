package com.a.a.a.b;

import android.content.Context;

import com.a.a.a.b.a.a_2;
import com.a.a.a.b.a.n;
import com.a.a.a.b.b.e;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for the OSS Android SDK 1.x object service: holds the signer, the default access
 * mode and the client settings that its buckets use. Objects live at
 * &lt;base&gt;/&lt;bucket&gt;/&lt;key&gt;, where the base is the Java system property
 * "hichat.oss.url" (default http://127.0.0.1:18080/oss, the stand-in server).
 */
public class b_2 {

	private n signer;
	private a_2 acl;
	private com.a.a.a.b.a.c_2 config = new com.a.a.a.b.a.c_2();
	private Semaphore uploads = new Semaphore(config.getMaxConcurrentTasks());

	b_2() {
	}

	/** The signer that makes each request's Authorization header. */
	public void a(n signer) {
		this.signer = signer;
	}

	/** The access mode of buckets that set none. */
	public void a(a_2 acl) {
		this.acl = acl;
	}

	/** The app's context; uploads need none (they use HttpURLConnection). */
	public void a(Context context) {
	}

	/** Timeouts and how many uploads run at once. */
	public void a(com.a.a.a.b.a.c_2 config) {
		this.config = config;
		this.uploads = new Semaphore(config.getMaxConcurrentTasks());
	}

	/** The bucket of that name. */
	public e a(String bucketName) {
		return new e(this, bucketName);
	}

	public n getSigner() {
		return signer;
	}

	public a_2 getDefaultAcl() {
		return acl;
	}

	public com.a.a.a.b.a.c_2 getConfig() {
		return config;
	}

	public Semaphore getUploads() {
		return uploads;
	}

	/** The base URL of the object store. */
	public String getBaseUrl() {
		String base = System.getProperty("hichat.oss.url", "http://127.0.0.1:18080/oss");
		return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
	}
}
