/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text. encrypt converts value and key to bytes with the platform default charset and hands them
 * to encryptBytes. encryptBytes builds the key spec and the class-wide IV, runs one doFinal, and
 * wraps each checked JCE exception in WrappedException. No instance state is changed by a call.
 */
package cn.lansatia.hichat_lib.crypto.des;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.lansatia.exception.WrappedException;
import cn.lansatia.hichat_lib.crypto.TextEncryptor;

/*
 * 使用DES/CBC进行加密的类
 */
public class DesTextEncryptor implements TextEncryptor {

    static String paddingErrorMessage = "Given final block not properly padded";

    /**
     * CBC needs an IV of exactly 8 bytes, the DES block size. Every call reuses this array, so the
     * same value and key always give the same output.
     */
    private static byte[] iv = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };
    protected static String algorithm = "DES";
    public static String transformation = "DES/CBC/PKCS5Padding";


    public DesTextEncryptor() {
    }




    @Override
    public String encrypt(String value, String key) throws WrappedException {

        // Base64.DEFAULT wraps lines, so the result ends with a newline. A null value or key
        // throws NullPointerException before any encryption.
        return Base64.encodeToString(encryptBytes(value.getBytes(), key.getBytes()), Base64.DEFAULT);

    }

    private byte[] encryptBytes(byte[] src, byte[] key) throws WrappedException {
            final SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            final IvParameterSpec ivSpec = new IvParameterSpec(iv);

            byte[] encrypted_bytes = null;

            try {
                // A new Cipher is taken for each call, so no cipher state is shared between calls.
                final Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

                // PKCS5 padding always adds 1 to 8 bytes. A 5-byte input becomes 8 bytes of
                // ciphertext, and an 8-byte input becomes 16.
                encrypted_bytes = cipher.doFinal(src);
            } catch (NoSuchAlgorithmException e) {
                throw new WrappedException(e);
            } catch (NoSuchPaddingException e) {
                throw new WrappedException(e);
            } catch (InvalidKeyException e) {
                throw new WrappedException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new WrappedException(e);
            } catch (IllegalBlockSizeException e) {
                throw new WrappedException(e);
            } catch (BadPaddingException e) {
	            throw new WrappedException(e);
            }

            return encrypted_bytes;

    }


}
