package cn.lansatia.hichat.common.util;

/**
 * This class is responsible for Base64 encoding and decoding.
 */
public final class Base64Codec {
    // Fields
    private static char[] encodeTable;
    private static byte[] decodeTable;
    private static char padChar = '=';

    // Static Constructor
    static {
        // Standard alphabet: A-Z map to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63.
        // Every other ASCII slot holds -1, which isBase64Char treats as invalid.
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 0, j = 26; i + j <= 51; i++) {
            encodeTable[i + j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i + j <= 61; i++) {
            encodeTable[i + j] = (char) ('0' + i);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /*
     * Whether the specified character is whitespace.
     * 
     * @param   c        the character to check
     * @return          <code>true</code> if <code>c</code> is whitespace; <code>false</code> otherwise
     */
    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /*
     * Return <code>true</code> if the specified character is valid pad character
     * otherwise <code>false</code> is returned.
     * 
     * @param   c        the character to check
     * @return          <code>true</code> or <code>false</code>
     */
    private static boolean isPadChar(char c) {
        return (c == padChar);
    }

    /*
     * Return <code>true</code> if the specified character is valid Base64 alphabet.
     * 
     * @param   c        the character to check
     * @return          <code>true</code> or <code>false</code>
     */
    private static boolean isBase64Char(char c) {
        // The c < 128 test must come first, because decodeTable has only 128 entries.
        return (c < 128 && Base64Codec.decodeTable[c] != -1);
    }

    /*
     * This method is used to Base64 encode the given byte[].
     * 
     * @param   bytes  data to Base64 encode
     * @return        Base64 encoded <code>string</code> otherwise <code>null</code>.
     */
    public static String encode(byte[] bytes) {
        // Null input gives null and an empty array gives "". Every 3 bytes become 4 characters,
        // and a final 1 or 2 bytes are padded to 4. For example, 4 bytes give 8 characters ending
        // in "==".
        String result = null;
        if (bytes == null) {
            result = null;
        } else if ((bytes.length * 8) == 0) {
            result = "";
        } else {
            // Determine number of pads
            int count = bytes.length * 8;
            int padding = count % 24;
            int numTriplets = count / 24;
            // For padding, round up to nearest multiple of 4
            int length = (padding != 0) ? numTriplets + 1 : numTriplets;
            char[] chars = new char[length * 4];
            int i;
            int dataIndex = 0;
            int charIndex = 0;
            byte x, y, z, j, k, a, b, c;
            // 3 bytes encoding iteration
            for (i = 0; i < numTriplets; i++) {
                x = bytes[dataIndex++];
                y = bytes[dataIndex++];
                z = bytes[dataIndex++];
                j = (byte) (y & 0x0f);
                k = (byte) (x & 0x03);
                // Java's >> keeps the sign, so for a negative byte the XOR clears the copied high
                // bits and leaves 0..63. For example, (byte)0xFF gives 63 here, 15 for b and 3 for
                // c.
                a = ((x & 0x80) == 0) ? (byte) (x >> 2) : (byte) ((x >> 2) ^ 0xc0);
                b = ((y & 0x80) == 0) ? (byte) (y >> 4) : (byte) ((y >> 4) ^ 0xf0);
                c = ((z & 0x80) == 0) ? (byte) (z >> 6) : (byte) ((z >> 6) ^ 0xfc);
                chars[charIndex++] = encodeTable[a];
                // The low 2 bits of x join the high 4 of y, and the low 4 bits of y join the high
                // 2 of z. For example, "Man" (0x4D 0x61 0x6E) encodes as "TWFu".
                chars[charIndex++] = encodeTable[b | (k << 4)];
                chars[charIndex++] = encodeTable[c | (j << 2)];
                chars[charIndex++] = encodeTable[z & 0x3f];
            }
            // 2 bytes encoding iteration
            if (padding == 16) {
                x = bytes[dataIndex];
                y = bytes[dataIndex + 1];
                j = (byte) (y & 0x0f);
                k = (byte) (x & 0x03);
                a = ((x & 0x80) == 0) ? (byte) (x >> 2) : (byte) ((x >> 2) ^ 0xc0);
                b = ((y & 0x80) == 0) ? (byte) (y >> 4) : (byte) ((y >> 4) ^ 0xf0);
                chars[(i * 4) + 0] = encodeTable[a];
                chars[(i * 4) + 1] = encodeTable[b | (k << 4)];
                chars[(i * 4) + 2] = encodeTable[j << 2];
                chars[(i * 4) + 3] = padChar;
            }
            // 1 bytes encoding iteration
            else if (padding == 8) {
                x = bytes[dataIndex];
                k = (byte) (x & 0x03);
                a = ((x & 0x80) == 0) ? (byte) (x >> 2) : (byte) ((x >> 2) ^ 0xc0);
                chars[(i * 4) + 0] = encodeTable[a];
                chars[(i * 4) + 1] = encodeTable[k << 4];
                chars[(i * 4) + 2] = padChar;
                chars[(i * 4) + 3] = padChar;
            }
            result = new String(chars);
        }
        return result;
    }

    /*
     * This method is used to Base64 decode the specified <code>string</code>.
     * 
     * @param   s  string to decode
     * @return      Base64 decoded byte[]. If <code>s</code> contains invalid
     *              base64 characters or it is not properly pad-bits, <code>null</code> is returned.
     */
    public static byte[] decode(String s) {
        byte[] result = null;
        if (s != null) {
            char[] chars = s.toCharArray();
            // Whitespace is squeezed out in place, and only the first sLength characters are read
            // after this.
            int sLength = stripWhitespace(chars);

            // Once whitespace is removed, the length must be a multiple of 4, so "TWE" gives null.
            // An empty or all-whitespace string gives an empty array.
            if (sLength % 4 != 0) {
                return null;    // 不正确的长度
            }else {

                int numQuadruples = (sLength / 4);
                if (numQuadruples == 0) {
                    return new byte[0];
                } else {
                    byte[] quadruple = new byte[numQuadruples * 3];
                    int x = 0;
                    int y = 0;
                    // handle the first N-1 quadruplets (they can not possible contain pad bits)
                    char c1, c2, c3, c4;
                    byte a, b, c, d;
                    int i;
                    
                    // Every group but the last must be four alphabet characters; a '=' here makes
                    // the whole input invalid.
                    for (i = 0; i < numQuadruples - 1; i++) {// 循环将数据转换成Base64表中的数值
                        c1 = chars[x++];
                        if (!isBase64Char(c1)) {
                            return null;
                        }
                        c2 = chars[x++];
                        if (!isBase64Char(c2)) {
                            return null;
                        }
                        c3 = chars[x++];
                        if (!isBase64Char(c3)) {
                            return null;
                        }
                        c4 = chars[x++];
                        if (!isBase64Char(c4)) {
                            return null;
                        }
                        a = decodeTable[c1];
                        b = decodeTable[c2];
                        c = decodeTable[c3];
                        d = decodeTable[c4];    // 还原出3字节的数据
                        // Table values are 0..63, so no sign masking is needed. Since & binds
                        // tighter than |, c >> 2 & 0x0F means (c >> 2) & 0x0F.
                        quadruple[y++] = (byte) (a << 2 | b >> 4);
                        quadruple[y++] = (byte) ((b & 0x0F) << 4 | c >> 2 & 0x0F);
                        quadruple[y++] = (byte) (c << 6 | d);
                    }
                    
                    // handle the last quadruplet (it can possibly contain pad chars)
                    c1 = chars[x++];
                    if (!isBase64Char(c1)) {
                        return null;
                    }
                    c2 = chars[x++];

                    if (isBase64Char(c2)) {
                        a = decodeTable[c1];
                        b = decodeTable[c2];
                        c3 = chars[x++];
                        c4 = chars[x++];
                        if (isBase64Char(c3) && isBase64Char(c4)) {
                            c = decodeTable[c3];
                            d = decodeTable[c4];
                            quadruple[y++] = (byte) (a << 2 | b >> 4);
                            quadruple[y++] = (byte) ((b & 0x0F) << 4 | c >> 2 & 0x0F);
                            quadruple[y++] = (byte) (c << 6 | d);
                            result = quadruple;
                        } else if (isPadChar(c3) && isPadChar(c4)) {
                            // "xx==" carries 8 bits, and the unused low 4 bits of the second value
                            // must be zero or null is returned. The output is i * 3 + 1 bytes,
                            // with i = numQuadruples - 1.
                            if ((b & 0x0F) != 0) {    // last 4 bits should be zero
                                return null;
                            } else {
                                byte[] tmp = new byte[i * 3 + 1];
                                System.arraycopy(quadruple, 0, tmp, 0, i * 3);
                                tmp[y] = (byte) (a << 2 | b >> 4);
                                result = tmp;
                            }
                        } else if (isBase64Char(c3) && isPadChar(c4)) {
                            c = decodeTable[c3];
                            // "xxx=" carries 16 bits, and the low 2 bits of the third value must
                            // be zero. For example, "TWE=" gives 0x4D 0x61.
                            if ((c & 0x03) != 0) { // last 2 bits should be zero
                                return null;
                            } else {
                                byte[] tmp = new byte[i * 3 + 2];
                                System.arraycopy(quadruple, 0, tmp, 0, i * 3);
                                tmp[y++] = (byte) (a << 2 | b >> 4);
                                tmp[y] = (byte) ((b & 0x0F) << 4 | c >> 2 & 0x0F);
                                result = tmp;
                            }
                        } else {
                            // A pad followed by a data character, as in "xx=x", is rejected.
                            return null;
                        }
                    } else {    // The second char is invalid
                        return null;
                    }
                } 
            } 
        } 

        return result;
    }

    /*
     * This method is used to remove whitespace from the given char[].
     * 
     * @param   chars  characters to remove whitespace.
     * @return          number of left characters in <code>chars</code> after removing whitespace.
     */
    private static int stripWhitespace(char[] chars) {
        // Moves the non-whitespace characters to the front of the same array and returns their
        // count. The tail keeps stale characters.
        int count = 0;

        if (chars != null) {
            for (char c : chars) {
                if (!isWhitespace(c)) {
                    chars[count++] = c;
                }
            }
        }

        return count;
    }
}
