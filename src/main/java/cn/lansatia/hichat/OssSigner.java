/*
 * Joins the request method, path, content type, date, headers and bucket name with newlines and
 * passes the result to com.a.a.a.b.c.b_2.a with the app's accessId and accessKey; app.ossInfo must
 * be non-null.
 */
package cn.lansatia.hichat;

import com.a.a.a.b.a.n;

class OssSigner extends n {
	
	final HiApplcation app;

	OssSigner(HiApplcation app) {
		this.app = app;
	}
	
	@Override
	public String a(String method, String resourcePath, String contentType,
			String date, String xOssHeaders, String bucketName) {

		final String signature = method + "\n" + resourcePath + "\n"
				+ contentType + "\n" + date + "\n" + xOssHeaders + bucketName;

		return com.a.a.a.b.c.b_2.a(app.ossInfo.first, app.ossInfo.second, signature);
	}
}
