package cn.lansatia.hichat.common.util;

import java.security.MessageDigest;

/**
 * Digests the UTF-8 bytes of a string with MessageDigest and renders each byte as two characters
 * from HEX_DIGITS; any exception, including one from null input, yields null.
 */
public class HashUtil
{
    private static char HEX_DIGITS[] = {};

    /**
     * 计算字符串的摘要并转为十六进制字符串，失败时返回null
     */
    public static final String hash(String s)
    {
        try
        {
            byte[] strTemp = s.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++)
            {
                byte byte0 = md[i];
                // High nibble first: byte 0xAB is sign-extended, shifted and masked to index 10,
                // and the low nibble then gives index 11.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
