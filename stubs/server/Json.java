package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * JSON helpers of the stand-in server: answers in the app's envelope {"state":…,"content":…}
 * (see the app's ApiResponseParser) and short readers and builders of Gson objects.
 */
public final class Json {

	static final Gson GSON = new Gson();

	private Json() {
	}

	/** An answer with state 200 and content (an object, a list, text, a number or null). */
	static String ok(Object content) {
		return answer(200, content);
	}

	static String answer(int state, Object content) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.add("content", el(content));
		return o.toString();
	}

	/** An answer with another state; the app shows the content text as a tip. */
	static String fail(int state, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("content", message);
		return o.toString();
	}

	/** An object from key, value pairs. */
	static JsonObject o(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			o.add((String) keyValues[i], el(keyValues[i + 1]));
		}
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		}
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof String) {
			return new JsonPrimitive((String) v);
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		}
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object item : (Collection<?>) v) {
				a.add(el(item));
			}
			return a;
		}
		if (v instanceof Map) {
			JsonObject o = new JsonObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				o.add(String.valueOf(e.getKey()), el(e.getValue()));
			}
			return o;
		}
		return GSON.toJsonTree(v);
	}

	static boolean has(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull();
	}

	static String s(JsonObject o, String key) {
		return has(o, key) ? o.get(key).getAsString() : null;
	}

	static Long l(JsonObject o, String key) {
		return has(o, key) ? o.get(key).getAsLong() : null;
	}

	static long l(JsonObject o, String key, long def) {
		return has(o, key) ? o.get(key).getAsLong() : def;
	}

	static int i(JsonObject o, String key, int def) {
		return has(o, key) ? o.get(key).getAsInt() : def;
	}

	static double d(JsonObject o, String key, double def) {
		return has(o, key) ? o.get(key).getAsDouble() : def;
	}

	static boolean b(JsonObject o, String key) {
		return has(o, key) && o.get(key).getAsBoolean();
	}

	static JsonArray a(JsonObject o, String key) {
		if (!has(o, key)) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	/** A new object with the given keys of src (those it has). */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (src.has(k)) {
				o.add(k, src.get(k).deepCopy());
			}
		}
		return o;
	}
}
