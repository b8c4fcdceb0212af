package com.c.a.b.c;

/** Stand-in for xUtils 2's SQL info: a statement and the values bound to its ? marks. */
public class j {

	private String sql;
	private final Object[] args;

	public j() {
		this(null, new Object[0]);
	}

	public j(String sql) {
		this(sql, new Object[0]);
	}

	public j(String sql, Object[] args) {
		this.sql = sql;
		this.args = args;
	}

	/** Sets the statement. */
	public void a(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

	/** The values as text, for SQLiteDatabase.rawQuery (SQLite compares them by column affinity). */
	public String[] getStringArgs() {
		String[] strings = new String[args.length];
		for (int n = 0; n < args.length; n++) {
			strings[n] = String.valueOf(l.toSqlValue(args[n]));
		}
		return strings;
	}
}
