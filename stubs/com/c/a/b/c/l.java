package com.c.a.b.c;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for xUtils 2's where builder: conditions joined by AND, each value a bound parameter.
 * A null value with "=" or "!=" / "<>" becomes IS NULL / IS NOT NULL.
 */
public class l {

	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	private l() {
	}

	/** The first condition: column op value. */
	public static l a(String column, String op, Object value) {
		return new l().b(column, op, value);
	}

	/** A builder holding the conditions of group, in parentheses. */
	static l a(l group) {
		return new l().b(group);
	}

	/** One more condition, joined by AND. */
	public l b(String column, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		op = op.trim();
		sql.append(column);
		if (value == null && "=".equals(op)) {
			sql.append(" IS NULL");
		} else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
			sql.append(" IS NOT NULL");
		} else {
			sql.append(' ').append(op).append(" ?");
			args.add(toSqlValue(value));
		}
		return this;
	}

	/** Another builder's conditions, in parentheses, joined by AND. */
	l b(l group) {
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		sql.append('(').append(group.sql).append(')');
		args.addAll(group.args);
		return this;
	}

	/** The condition text, with a ? for each value. */
	@Override
	public String toString() {
		return sql.toString();
	}

	/** The values, in the order of their ?. */
	public Object[] getArgs() {
		return args.toArray();
	}

	/** How SQLite stores a Java value: booleans as 1/0, dates as milliseconds. */
	public static Object toSqlValue(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1L : 0L;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}
}
