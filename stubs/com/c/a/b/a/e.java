package com.c.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for xUtils 2's id annotation: marks the primary-key field, a() is its column name
 * (the field's name when empty). An integer id is filled by SQLite (autoincrement).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface e {
	String a() default "";
}
