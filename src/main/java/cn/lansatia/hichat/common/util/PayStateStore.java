package cn.lansatia.hichat.common.util;

/**
 * 微信支付结果：WXPayEntryActivity records here whether the last payment went through.
 */
public class PayStateStore {

	private static volatile boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}
}
