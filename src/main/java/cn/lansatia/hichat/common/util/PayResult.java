/*
 * Splits the raw answer on semicolons and keeps the text inside each recognised field's braces.
 * Unknown keys are ignored, and a key that appears twice keeps its last value.
 */
package cn.lansatia.hichat.common.util;

/**
 * 支付宝支付结果，parsed from the SDK's answer "resultStatus={9000};memo={...};result={...}".
 * A missing field reads as null.
 */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String raw) {
		if (StringUtils.isEmpty(raw)) {
			return;
		}
		for (String part : raw.split(";")) {
			int start = part.indexOf("={");
			// Skips parts without "={" or a closing brace, such as "memo={x".
			if (start < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, start).trim();
			// For "resultStatus={9000}", start is 12, so the key is resultStatus and the value is
			// 9000.
			String value = part.substring(start + 2, part.length() - 1);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			} else if ("memo".equals(key)) {
				memo = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
