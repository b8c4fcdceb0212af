package cn.lansatia.hichat.common.util;

/**
 * Ids and counts as plain longs: null, empty or unreadable values give 0.
 */
public class UserIdUtils {

	public static long toLong(Long value) {
		return value == null ? 0 : value.longValue();
	}

	public static long toLong(String value) {
		Long parsed = ParseUtil.parseLongOrNull(value);
		return parsed == null ? 0 : parsed.longValue();
	}
}
