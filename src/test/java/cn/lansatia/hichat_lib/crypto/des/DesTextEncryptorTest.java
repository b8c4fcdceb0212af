/*
 * Checks that DesTextEncryptor output decrypts back to its plaintext under DES/CBC/PKCS5Padding,
 * using the same key bytes and a fixed IV.
 */
package cn.lansatia.hichat_lib.crypto.des;

import static org.junit.Assert.assertEquals;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class DesTextEncryptorTest {

	@Test
	public void encryptsWithDesCbcIntoBase64() throws Exception {
		String key = "hichat88";
		String cipherText = new DesTextEncryptor().encrypt("13800000000|密码", key);

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "DES"),
				new IvParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
		// The MIME decoder accepts line breaks in the Base64 text.
		byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(cipherText));
		assertEquals("13800000000|密码", new String(plain));
	}
}
