package cn.lansatia.hichat.common.util;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 列表字段（如话题图片）在服务端以逗号分隔保存
	 */
	private static final String SEPARATOR = ",";

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	/**
	 * Null, empty and whitespace-only text are blank.
	 */
	public static boolean isBlank(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	public static boolean isNotBlank(CharSequence s) {
		return !isBlank(s);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/**
	 * Counts below 10000 are shown as they are, larger ones in 万 with one decimal, e.g. 12345
	 * gives "1.2万". A count of 0 or less gives "0" when showZero is set and "" otherwise.
	 */
	public static String formatCount(long count, boolean showZero) {
		if (count <= 0) {
			return showZero ? "0" : "";
		}
		if (count < 10000) {
			return String.valueOf(count);
		}
		long tenths = count / 1000;
		return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "万";
	}

	/**
	 * The items joined with commas, "" for a null or empty list.
	 */
	public static String join(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String item : list) {
				if (sb.length() > 0) {
					sb.append(SEPARATOR);
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}
}
