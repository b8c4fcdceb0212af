/*
 * Holds the one mipmap resource ID, whose type byte is 0x03.
 */
package cn.lansatia.hichat;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f030000;
}
