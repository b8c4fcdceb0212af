package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's data: named tables of JSON rows keyed by a numeric "id", kept in memory
 * and, when a data folder is set, written to store.json there after each change and read back at
 * start. Callers hold the store's lock (the server runs each request under it).
 */
public class Store {

	private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
	private final Map<String, Long> lastIds = new HashMap<>();
	private final File file;

	Store(File dataDir) {
		this.file = dataDir == null ? null : new File(dataDir, "store.json");
	}

	/** Reads store.json; false when there is none yet. */
	boolean load() throws IOException {
		if (file == null || !file.isFile()) {
			return false;
		}
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("lastIds").entrySet()) {
			lastIds.put(e.getKey(), e.getValue().getAsLong());
		}
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("tables").entrySet()) {
			for (JsonElement row : e.getValue().getAsJsonArray()) {
				table(e.getKey()).put(row.getAsJsonObject().get("id").getAsLong(), row.getAsJsonObject());
			}
		}
		return true;
	}

	void save() throws IOException {
		if (file == null) {
			return;
		}
		JsonObject tablesJson = new JsonObject();
		for (Map.Entry<String, TreeMap<Long, JsonObject>> e : tables.entrySet()) {
			tablesJson.add(e.getKey(), Json.el(new ArrayList<>(e.getValue().values())));
		}
		File tmp = new File(file.getPath() + ".tmp");
		Files.write(tmp.toPath(), Json.o("lastIds", lastIds, "tables", tablesJson).toString().getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private TreeMap<Long, JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new TreeMap<>());
	}

	/** Ids of the table's new rows start after this one. */
	void startIdsAfter(String table, long id) {
		lastIds.put(table, id);
	}

	/** Stores the row, giving it the next id when it has none. */
	JsonObject insert(String table, JsonObject row) {
		long id;
		if (Json.has(row, "id")) {
			id = row.get("id").getAsLong();
		} else {
			id = lastIds.getOrDefault(table, 0L) + 1;
			row.addProperty("id", id);
		}
		lastIds.put(table, Math.max(id, lastIds.getOrDefault(table, 0L)));
		table(table).put(id, row);
		return row;
	}

	JsonObject get(String table, Long id) {
		return id == null ? null : table(table).get(id);
	}

	void remove(String table, Long id) {
		table(table).remove(id);
	}

	/** All rows, oldest (lowest id) first. */
	List<JsonObject> all(String table) {
		return new ArrayList<>(table(table).values());
	}

	/** Rows whose fields equal the given values (compared as text), oldest first. */
	List<JsonObject> find(String table, Object... keyValues) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject row : table(table).values()) {
			if (matches(row, keyValues)) {
				found.add(row);
			}
		}
		return found;
	}

	JsonObject first(String table, Object... keyValues) {
		List<JsonObject> found = find(table, keyValues);
		return found.isEmpty() ? null : found.get(0);
	}

	int count(String table, Object... keyValues) {
		return find(table, keyValues).size();
	}

	void removeWhere(String table, Object... keyValues) {
		table(table).values().removeIf(row -> matches(row, keyValues));
	}

	/** Newest (highest id) first. */
	static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> copy = new ArrayList<>(rows);
		Collections.reverse(copy);
		return copy;
	}

	private static boolean matches(JsonObject row, Object... keyValues) {
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			JsonElement v = row.get((String) keyValues[i]);
			Object want = keyValues[i + 1];
			if (want == null) {
				if (v != null && !v.isJsonNull()) {
					return false;
				}
			} else if (v == null || v.isJsonNull() || !v.isJsonPrimitive() || !v.getAsString().equals(String.valueOf(want))) {
				return false;
			}
		}
		return true;
	}
}
