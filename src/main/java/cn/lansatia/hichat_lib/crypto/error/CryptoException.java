/*
 * Subclass of WrappedException that adds no members of its own.
 */
package cn.lansatia.hichat_lib.crypto.error;

import cn.lansatia.exception.WrappedException;

public class CryptoException extends WrappedException {
    
}
