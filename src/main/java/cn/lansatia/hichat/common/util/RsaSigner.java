/*
 * Signs a string's UTF-8 bytes with SHA1WithRSA using a Base64-encoded PKCS#8 RSA private key and
 * returns the signature in Base64. It returns null if decoding, key parsing or signing throws.
 */
package cn.lansatia.hichat.common.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String buffer, String priKey) {
		try {
			String privateKeyBase64 = priKey;
			byte[] binPriKey = Base64Codec.decode(privateKeyBase64);
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(binPriKey);
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey prikey = keyf.generatePrivate(priPKCS8);

			Signature sig = Signature.getInstance("SHA1WithRSA");
			sig.initSign(prikey);
			// A verifier must hash the same UTF-8 bytes of the text for the signature to match.
			sig.update(buffer.getBytes("UTF-8"));
			byte[] signature = sig.sign();

			return Base64Codec.encode(signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
