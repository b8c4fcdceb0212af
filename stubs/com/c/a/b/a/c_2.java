package com.c.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for xUtils 2's finder annotation, on a List field: the rows of the list's entity
 * table whose column b() equals this row's column a(). Not a column; filled when rows are read.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface c_2 {
	String a();

	String b();
}
