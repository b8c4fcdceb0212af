package com.c.a.b.c;

/**
 * Stand-in for xUtils 2's selector: the rows of one entity class, with a where clause, an order
 * and a limit. The database (com.c.a.a_2) turns it into SQL for the class's table.
 */
public class h {

	private final Class<?> type;
	private l where;
	private final StringBuilder orderBy = new StringBuilder();
	private int limit;

	private h(Class<?> type) {
		this.type = type;
	}

	public static h a(Class<?> type) {
		return new h(type);
	}

	/** where column op value (starts the where clause). */
	public h a(String column, String op, Object value) {
		where = l.a(column, op, value);
		return this;
	}

	/** and column op value. */
	public h b(String column, String op, Object value) {
		if (where == null) {
			where = l.a(column, op, value);
		} else {
			where.b(column, op, value);
		}
		return this;
	}

	/** where (conditions of the builder). */
	public h a(l where) {
		this.where = l.a(where);
		return this;
	}

	/** and (conditions of the builder). */
	public h b(l group) {
		where = where == null ? l.a(group) : where.b(group);
		return this;
	}

	/** order by column, ascending. */
	public h a(String column) {
		return a(column, false);
	}

	/** order by column, descending when desc. */
	public h a(String column, boolean desc) {
		if (orderBy.length() > 0) {
			orderBy.append(", ");
		}
		orderBy.append(column).append(desc ? " DESC" : " ASC");
		return this;
	}

	/** At most this many rows. */
	public h a(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return type;
	}

	/** The query on the given table, at most maxRows rows when maxRows > 0 (overrides the limit). */
	public j toSqlInfo(String table, String columns, int maxRows) {
		StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(table);
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy.length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		int rows = maxRows > 0 ? maxRows : limit;
		if (rows > 0) {
			sql.append(" LIMIT ").append(rows);
		}
		return new j(sql.toString(), where == null ? new Object[0] : where.getArgs());
	}
}
