package com.c.a;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;
import com.c.a.b.c.j;
import com.c.a.b.c.l;
import com.c.a.c.b_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for xUtils 2's database utility (DbUtils), which no registry serves under these names:
 * entity objects stored in Android's SQLiteDatabase. Each entity class is one table: its name
 * from the class's {@link h} annotation (else the simple class name), one column per field of a
 * SQLite-storable type (numbers, booleans, text, dates, byte arrays; also the superclasses'
 * fields), leaving out static and transient fields and those marked {@link i}. The primary key
 * is the field marked {@link e} (else the field "id" or "_id"); an integer key is filled by
 * SQLite. Values always go to SQLite as bound parameters. The one-letter methods are those the
 * app calls; failures come out as {@link b_2}.
 */
public class a_2 {

	private static final int EXECUTE = 0;
	private static final int INSERT = 1;
	private static final int CHANGE = 2;

	private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

	private final SQLiteDatabase database;
	private boolean debug;
	private boolean transactions;

	private a_2(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Opens (or creates) the database file name. When an existing file has another version, the
	 * listener is told (old, new) before the new version is written; a new file just takes it.
	 */
	public static a_2 a(Context context, String name, int version, c_2 listener) {
		SQLiteDatabase database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		a_2 db = new a_2(database);
		int old = database.getVersion();
		if (old != version) {
			if (old != 0 && listener != null) {
				listener.a(db, old, version);
			}
			database.setVersion(version);
		}
		return db;
	}

	/** Logs each statement when on. */
	public a_2 a(boolean debug) {
		this.debug = debug;
		return this;
	}

	/** Runs the saving of a list in one transaction when on. */
	public a_2 b(boolean transactions) {
		this.transactions = transactions;
		return this;
	}

	/** The underlying database. */
	public SQLiteDatabase a() {
		return database;
	}

	/**
	 * Save or update: inserts an entity without a key (filling the key in), updates the row of one
	 * that has it, or inserts it with its key when there is no such row.
	 */
	public void a(Object entity) throws b_2 {
		Table table = table(entity.getClass());
		b(entity.getClass());
		if (!table.autoId) {
			insert(table, entity, "REPLACE");
		} else if (!table.hasId(entity) || !update(table, entity)) {
			insert(table, entity, "INSERT");
		}
	}

	/** Save or update each entity of the list. */
	public void a(List<?> entities) throws b_2 {
		begin();
		try {
			for (Object entity : entities) {
				a(entity);
			}
			succeed();
		} finally {
			end();
		}
	}

	/** Inserts the entity as a new row (creating its table first). */
	public void b(Object entity) throws b_2 {
		b(entity.getClass());
		insert(table(entity.getClass()), entity, "INSERT");
	}

	/** Deletes the entity's row, by its key. */
	public void c(Object entity) throws b_2 {
		Table table = table(entity.getClass());
		if (c(entity.getClass())) {
			exec("DELETE FROM " + table.name + " WHERE " + table.idColumn + " = ?", new Object[] { table.idValue(entity) });
		}
	}

	/** Deletes the rows of the class's table that the where clause picks (all when null). */
	public void a(Class<?> type, l where) throws b_2 {
		if (c(type)) {
			exec("DELETE FROM " + table(type).name + (where == null ? "" : " WHERE " + where),
					where == null ? new Object[0] : where.getArgs());
		}
	}

	/** Deletes every row of the class's table. */
	public void a(Class<?> type) throws b_2 {
		a(type, (l) null);
	}

	/** Creates the class's table, and runs its after-create SQL, unless the table exists. */
	public void b(Class<?> type) throws b_2 {
		if (!c(type)) {
			Table table = table(type);
			StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table.name).append(" (");
			sql.append(table.idColumn).append(table.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
			for (Map.Entry<String, Field> column : table.columns.entrySet()) {
				sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
			}
			exec(sql.append(')').toString(), null);
			if (table.afterCreate.length() > 0) {
				exec(table.afterCreate, null);
			}
		}
	}

	/** Whether the class's table exists. */
	public boolean c(Class<?> type) throws b_2 {
		Cursor cursor = query(new j("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
				new Object[] { table(type).name }));
		try {
			return cursor.moveToNext() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/** Drops the class's table if it exists. */
	public void d(Class<?> type) throws b_2 {
		exec("DROP TABLE IF EXISTS " + table(type).name, null);
	}

	/** The entity whose key is id; null when none. */
	public <T> T a(Class<?> type, Object id) throws b_2 {
		return a(com.c.a.b.c.h.a(type).a(table(type).idColumn, "=", id));
	}

	/** The first entity the selector picks; null when none or when the table does not exist. */
	@SuppressWarnings("unchecked")
	public <T> T a(com.c.a.b.c.h selector) throws b_2 {
		List<Object> rows = find(selector, 1);
		return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
	}

	/** The entities the selector picks; null when the table does not exist. */
	@SuppressWarnings("unchecked")
	public <T> List<T> b(com.c.a.b.c.h selector) throws b_2 {
		return (List<T>) find(selector, 0);
	}

	/** How many rows the selector picks (0 when the table does not exist). */
	public long c(com.c.a.b.c.h selector) throws b_2 {
		if (!c(selector.getEntityType())) {
			return 0;
		}
		Cursor cursor = query(selector.toSqlInfo(table(selector.getEntityType()).name, "COUNT(*)", 0));
		try {
			return cursor.moveToNext() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Runs one SQL statement as given. */
	public void a(String sql) throws b_2 {
		exec(sql, null);
	}

	/** The rows of a raw query, each read by column name. */
	public List<com.c.a.b.d.c_2> a(j sqlInfo) throws b_2 {
		Cursor cursor = query(sqlInfo);
		try {
			List<com.c.a.b.d.c_2> rows = new ArrayList<com.c.a.b.d.c_2>();
			while (cursor.moveToNext()) {
				com.c.a.b.d.c_2 row = new com.c.a.b.d.c_2();
				for (int n = 0; n < cursor.getColumnCount(); n++) {
					row.put(cursor.getColumnName(n), cursor.getString(n));
				}
				rows.add(row);
			}
			return rows;
		} finally {
			cursor.close();
		}
	}

	private List<Object> find(com.c.a.b.c.h selector, int maxRows) throws b_2 {
		Class<?> type = selector.getEntityType();
		if (!c(type)) {
			return null;
		}
		Table table = table(type);
		Cursor cursor = query(selector.toSqlInfo(table.name, "*", maxRows));
		List<Object> rows = new ArrayList<Object>();
		try {
			while (cursor.moveToNext()) {
				rows.add(table.read(cursor));
			}
		} catch (ReflectiveOperationException ex) {
			throw new b_2("cannot fill " + type.getName(), ex);
		} finally {
			cursor.close();
		}
		for (Object row : rows) {
			fillLists(table, row);
		}
		return rows;
	}

	/** Reads the rows of each list field marked as a finder ({@link com.c.a.b.a.c_2}). */
	private void fillLists(Table table, Object entity) throws b_2 {
		for (Field field : table.finders) {
			com.c.a.b.a.c_2 finder = field.getAnnotation(com.c.a.b.a.c_2.class);
			Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
			Object value = finder.a().equals(table.idColumn) ? table.idValue(entity) : table.value(entity, finder.a());
			try {
				field.set(entity, b(com.c.a.b.c.h.a(element).a(finder.b(), "=", value)));
			} catch (IllegalAccessException ex) {
				throw new b_2("cannot fill " + field, ex);
			}
		}
	}

	private void insert(Table table, Object entity, String verb) throws b_2 {
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		boolean newId = table.autoId && !table.hasId(entity);
		if (!newId) {
			names.add(table.idColumn);
			values.add(table.idValue(entity));
		}
		for (String column : table.columns.keySet()) {
			names.add(column);
			values.add(table.value(entity, column));
		}
		StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(table.name);
		if (names.isEmpty()) {
			sql.append(" DEFAULT VALUES");
		} else {
			sql.append(" (").append(join(names, "")).append(") VALUES (").append(join(names, "?")).append(')');
		}
		long rowId = run(sql.toString(), values.toArray(), INSERT);
		if (newId) {
			table.setId(entity, rowId);
		}
	}

	/** Updates the entity's row by its key; false when there is no such row. */
	private boolean update(Table table, Object entity) throws b_2 {
		List<Object> values = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("UPDATE ").append(table.name).append(" SET ");
		for (String column : table.columns.keySet()) {
			sql.append(values.isEmpty() ? "" : ", ").append(column).append(" = ?");
			values.add(table.value(entity, column));
		}
		if (values.isEmpty()) {
			sql.append(table.idColumn).append(" = ").append(table.idColumn);
		}
		values.add(table.idValue(entity));
		return run(sql.append(" WHERE ").append(table.idColumn).append(" = ?").toString(), values.toArray(), CHANGE) > 0;
	}

	/** "a, b, c" for the names, or "?, ?, ?" when mark is "?". */
	private static String join(List<String> names, String mark) {
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			text.append(text.length() > 0 ? ", " : "").append(mark.length() > 0 ? mark : name);
		}
		return text.toString();
	}

	private void exec(String sql, Object[] args) throws b_2 {
		run(sql, args == null ? new Object[0] : args, EXECUTE);
	}

	/** Runs one statement with bound values; returns the new row id (INSERT) or the rows changed (CHANGE). */
	private long run(String sql, Object[] args, int mode) throws b_2 {
		if (debug) {
			Log.d("a_2", sql);
		}
		try {
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				for (int n = 0; n < args.length; n++) {
					DatabaseUtils.bindObjectToProgram(statement, n + 1, l.toSqlValue(args[n]));
				}
				if (mode == INSERT) {
					return statement.executeInsert();
				}
				if (mode == CHANGE) {
					return statement.executeUpdateDelete();
				}
				statement.execute();
				return -1;
			} finally {
				statement.close();
			}
		} catch (SQLException ex) {
			throw new b_2(sql, ex);
		} catch (IllegalStateException ex) {
			throw new b_2(sql, ex);
		}
	}

	private Cursor query(j sqlInfo) throws b_2 {
		if (debug) {
			Log.d("a_2", sqlInfo.getSql());
		}
		try {
			return database.rawQuery(sqlInfo.getSql(), sqlInfo.getStringArgs());
		} catch (SQLException ex) {
			throw new b_2(sqlInfo.getSql(), ex);
		} catch (IllegalStateException ex) {
			throw new b_2(sqlInfo.getSql(), ex);
		}
	}

	private void begin() {
		if (transactions) {
			database.beginTransaction();
		}
	}

	private void succeed() {
		if (transactions) {
			database.setTransactionSuccessful();
		}
	}

	private void end() {
		if (transactions) {
			database.endTransaction();
		}
	}

	/** The SQLite column type of a field type, or null when such a field is not stored. */
	private static String sqlType(Class<?> type) {
		if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
				|| type == long.class || type == Long.class || type == short.class || type == Short.class
				|| type == byte.class || type == Byte.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		return type == byte[].class ? "BLOB" : null;
	}

	private static Table table(Class<?> type) throws b_2 {
		Table table = TABLES.get(type);
		if (table == null) {
			table = new Table(type);
			TABLES.put(type, table);
		}
		return table;
	}

	/** How one entity class maps to its table. */
	private static final class Table {
		final Class<?> type;
		final String name;
		final String afterCreate;
		Field id;
		String idColumn;
		final boolean autoId;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		final List<Field> finders = new ArrayList<Field>();

		Table(Class<?> type) throws b_2 {
			this.type = type;
			h annotation = type.getAnnotation(h.class);
			name = annotation != null ? annotation.a() : type.getSimpleName();
			afterCreate = annotation != null ? annotation.b().trim() : "";
			Field named = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| field.isAnnotationPresent(i.class)) {
						continue;
					}
					field.setAccessible(true);
					if (field.isAnnotationPresent(com.c.a.b.a.c_2.class)) {
						finders.add(field);
					} else if (field.isAnnotationPresent(e.class) && id == null) {
						id = field;
						idColumn = field.getAnnotation(e.class).a();
						if (idColumn.length() == 0) {
							idColumn = field.getName();
						}
					} else if (sqlType(field.getType()) != null && !columns.containsKey(field.getName())) {
						columns.put(field.getName(), field);
						if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
							named = field;
						}
					}
				}
			}
			if (id == null && named != null) {
				id = named;
				idColumn = named.getName();
			}
			if (id == null) {
				throw new b_2(type.getName() + " has no id field", null);
			}
			columns.remove(idColumn);
			Class<?> idType = id.getType();
			autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
		}

		boolean hasId(Object entity) throws b_2 {
			Object value = idValue(entity);
			return value != null && !(value instanceof Number && ((Number) value).longValue() == 0);
		}

		Object idValue(Object entity) throws b_2 {
			return get(id, entity);
		}

		Object value(Object entity, String column) throws b_2 {
			Field field = columns.get(column);
			if (field == null) {
				throw new b_2(type.getName() + " has no column " + column, null);
			}
			return get(field, entity);
		}

		void setId(Object entity, long rowId) throws b_2 {
			Class<?> idType = id.getType();
			try {
				id.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
			} catch (IllegalAccessException ex) {
				throw new b_2("cannot set " + id, ex);
			}
		}

		private static Object get(Field field, Object entity) throws b_2 {
			try {
				return field.get(entity);
			} catch (IllegalAccessException ex) {
				throw new b_2("cannot read " + field, ex);
			}
		}

		/** A new entity filled from the cursor's current row (columns without a field are passed over). */
		Object read(Cursor cursor) throws ReflectiveOperationException {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object entity = constructor.newInstance();
			for (int n = 0; n < cursor.getColumnCount(); n++) {
				String column = cursor.getColumnName(n);
				Field field = column.equalsIgnoreCase(idColumn) ? id : columns.get(column);
				if (field == null) {
					for (Map.Entry<String, Field> entry : columns.entrySet()) {
						if (entry.getKey().equalsIgnoreCase(column)) {
							field = entry.getValue();
						}
					}
				}
				Object value = field == null || cursor.isNull(n) ? null : read(cursor, n, field.getType());
				if (value != null) {
					field.set(entity, value);
				}
			}
			return entity;
		}

		private static Object read(Cursor cursor, int n, Class<?> type) {
			if (type == boolean.class || type == Boolean.class) {
				String text = cursor.getString(n);
				return "1".equals(text) || "true".equalsIgnoreCase(text);
			}
			if (type == int.class || type == Integer.class) {
				return cursor.getInt(n);
			}
			if (type == long.class || type == Long.class) {
				return cursor.getLong(n);
			}
			if (type == short.class || type == Short.class) {
				return cursor.getShort(n);
			}
			if (type == byte.class || type == Byte.class) {
				return (byte) cursor.getInt(n);
			}
			if (type == float.class || type == Float.class) {
				return cursor.getFloat(n);
			}
			if (type == double.class || type == Double.class) {
				return cursor.getDouble(n);
			}
			if (type == char.class || type == Character.class) {
				String text = cursor.getString(n);
				return text.length() > 0 ? text.charAt(0) : null;
			}
			if (type == java.sql.Date.class) {
				return new java.sql.Date(cursor.getLong(n));
			}
			if (Date.class.isAssignableFrom(type)) {
				return new Date(cursor.getLong(n));
			}
			return type == byte[].class ? cursor.getBlob(n) : cursor.getString(n);
		}
	}
}
