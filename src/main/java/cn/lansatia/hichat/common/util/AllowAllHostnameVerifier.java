package cn.lansatia.hichat.common.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host name with the platform's default verifier.
 * 
 */
class AllowAllHostnameVerifier implements HostnameVerifier {

	/**
	 * Every check is handed to the platform's default verifier, so any host name that verifier
	 * rejects is rejected here as well.
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
