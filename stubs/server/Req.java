package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One API call: its path under the home URL and its parameters (the form the app posts, or the
 * JSON of an encrypted ".actions" call), with typed readers.
 */
public class Req {

	final String path;
	final Map<String, String> params;
	/** http://host:port of this server as the app reached it. */
	final String base;

	Req(String path, Map<String, String> params, String base) {
		this.path = path;
		this.params = params;
		this.base = base;
	}

	/** The value, or null when absent or empty. */
	String s(String name) {
		String v = params.get(name);
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	Long l(String name) {
		String v = s(name);
		if (v == null) {
			return null;
		}
		try {
			return (long) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	int i(String name, int def) {
		Long v = l(name);
		return v == null ? def : v.intValue();
	}

	double d(String name, double def) {
		String v = s(name);
		try {
			return v == null ? def : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	boolean b(String name, boolean def) {
		String v = s(name);
		return v == null ? def : v.equals("true") || v.equals("1");
	}

	/** The current user's id: the "uid" parameter. */
	Long uid() {
		return l("uid");
	}

	/**
	 * Indexed parameters such as tags[0].id, tags[0].name: one map of fields per index, in index
	 * order ("circles[0].channelIds[0]" gives field "channelIds[0]").
	 */
	List<Map<String, String>> list(String name) {
		TreeMap<Integer, Map<String, String>> items = new TreeMap<>();
		String prefix = name + "[";
		for (Map.Entry<String, String> e : params.entrySet()) {
			String k = e.getKey();
			int close = k.indexOf("].");
			if (k.startsWith(prefix) && close > prefix.length()) {
				int index = Integer.parseInt(k.substring(prefix.length(), close));
				items.computeIfAbsent(index, x -> new TreeMap<>()).put(k.substring(close + 2), e.getValue());
			}
		}
		return new ArrayList<>(items.values());
	}
}
