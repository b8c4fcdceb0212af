package com.c.a;

/**
 * Stand-in for xUtils 2's upgrade listener: told by a_2.a(context, name, version, listener) when
 * an existing database file has another version than the one asked for.
 */
public interface c_2 {
	void a(a_2 db, int oldVersion, int newVersion);
}
