package com.a.a.a.b.b;

import com.a.a.a.b.a.a_2;
import com.a.a.a.b.a.d_2;
import com.a.a.a.b.a.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the OSS Android SDK 1.x file object: uploads a local file as one object of a
 * bucket, with an HTTP PUT to &lt;base&gt;/&lt;bucket&gt;/&lt;key&gt; (base: see com.a.a.a.b.b_2),
 * the file as the body and the headers Date, Content-Type, x-oss-object-acl (when the bucket has
 * an access mode) and Authorization (from the service's signer, when one is set).
 */
public class f {

	private final e bucket;
	private final String key;
	private File file;
	private String contentType;

	public f(e bucket, String key) {
		this.bucket = bucket;
		this.key = key;
	}

	/** The local file to upload and its content type. */
	public void a(String path, String contentType) throws FileNotFoundException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		this.file = file;
		this.contentType = contentType;
	}

	/** Uploads the file; blocks until the store has answered. */
	public void h() throws FileNotFoundException, d_2 {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = format.format(new Date());
		a_2 acl = bucket.getAcl();
		String ossHeaders = acl == null ? "" : "x-oss-object-acl:" + acl.getHeader() + "\n";
		n signer = bucket.getService().getSigner();
		bucket.getService().getUploads().acquireUninterruptibly();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url()).openConnection();
			try {
				connection.setConnectTimeout(bucket.getService().getConfig().getConnectTimeout());
				connection.setReadTimeout(bucket.getService().getConfig().getSocketTimeout());
				connection.setRequestMethod("PUT");
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(file.length());
				connection.setRequestProperty("Date", date);
				connection.setRequestProperty("Content-Type", contentType);
				if (acl != null) {
					connection.setRequestProperty("x-oss-object-acl", acl.getHeader());
				}
				if (signer != null) {
					connection.setRequestProperty("Authorization", signer.a("PUT", "", contentType, date, ossHeaders,
							"/" + bucket.getName() + "/" + key));
				}
				InputStream in = new FileInputStream(file);
				OutputStream out = connection.getOutputStream();
				try {
					byte[] buffer = new byte[8192];
					for (int count; (count = in.read(buffer)) != -1;) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
					out.close();
				}
				int status = connection.getResponseCode();
				if (status / 100 != 2) {
					throw new d_2("PUT " + c() + " answered " + status, null);
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException ex) {
			throw new d_2("PUT " + c() + " failed", ex);
		} finally {
			bucket.getService().getUploads().release();
		}
	}

	/** The object's key, which the app keeps and later shows under its image or voice host. */
	public String c() {
		return key;
	}

	/** Where the store keeps the object and serves it back with GET. */
	private String url() {
		StringBuilder url = new StringBuilder(bucket.getService().getBaseUrl()).append('/').append(encode(bucket.getName()));
		for (String part : key.split("/", -1)) {
			url.append('/').append(encode(part));
		}
		return url.toString();
	}

	private static String encode(String part) {
		try {
			return URLEncoder.encode(part, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
