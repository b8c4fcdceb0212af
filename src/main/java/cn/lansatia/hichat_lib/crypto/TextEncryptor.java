package cn.lansatia.hichat_lib.crypto;

import cn.lansatia.exception.WrappedException;

public interface TextEncryptor {

    /**
     * 加密字符串值为Base64输出值
     *
     * @param value
     *            被加密值
     * @param key
     *            密钥
     * @return Base64编码的密文
     */

    String encrypt(String value, String key) throws WrappedException;
}
