/*
 * Holds the source of an article as a local id field and a name, of which only the name can be
 * read through a method.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 色相文章的来源
 */
@h(a = "SexAppearanceFrom")
public class SexAppearanceFrom implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "sexAppearanceFromId")
	private Long sexAppearanceFromId;

	private String name;

	public String getName() {
		return name;
	}
}
