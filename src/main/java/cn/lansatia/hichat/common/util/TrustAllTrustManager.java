/*
 * Passes client and server certificate checks to the platform's default X509 trust manager, which
 * is looked up again on every check. getDefaultTrustManager builds a TrustManagerFactory for the
 * default algorithm and initialises it with a null KeyStore, so it uses the system store. It
 * returns the first X509TrustManager found. Lookup failures are wrapped as CertificateException,
 * so they reach callers through the check methods' declared exception.
 */
package cn.lansatia.hichat.common.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Deal with the trust mechanisms for connections.
 * 
 */
class TrustAllTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getDefaultTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getDefaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	// The platform's trust manager, backed by the system key store.
	private static X509TrustManager getDefaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory yields no X509TrustManager.
		throw new CertificateException("No default X509TrustManager");
	}
}
