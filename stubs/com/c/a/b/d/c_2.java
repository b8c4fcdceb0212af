package com.c.a.b.d;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for xUtils 2's row model: one result row of a raw query, read by column name. */
public class c_2 {

	private final Map<String, String> values = new HashMap<String, String>();

	public void put(String column, String value) {
		values.put(column, value);
	}

	/** The value as text. */
	public String a(String column) {
		return values.get(column);
	}

	public int b(String column) {
		return Integer.parseInt(values.get(column));
	}

	/** "1" or "true" is true. */
	public boolean c(String column) {
		String value = values.get(column);
		return "1".equals(value) || Boolean.parseBoolean(value);
	}

	public long d(String column) {
		return Long.parseLong(values.get(column));
	}

	/** True when the row has no value (null or empty text) in that column. */
	public boolean e(String column) {
		String value = values.get(column);
		return value == null || value.length() == 0;
	}
}
