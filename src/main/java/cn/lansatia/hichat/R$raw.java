/*
 * Lists seven raw resource IDs under type byte 0x06, with entry indices 0 to 6 following name
 * order.
 */
package cn.lansatia.hichat;

public final class R$raw {
    public static final int bfnw = 0x7f060000;
    public static final int hynh = 0x7f060001;
    public static final int kjzy = 0x7f060002;
    public static final int rldd = 0x7f060003;
    public static final int sxgn = 0x7f060004;
    public static final int yhzs = 0x7f060005;
    public static final int zjzh = 0x7f060006;
}
