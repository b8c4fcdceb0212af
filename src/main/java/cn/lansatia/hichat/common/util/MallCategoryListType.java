package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.MallCategory;

import java.util.List;

/**
 * Subclassing keeps List<MallCategory> in the generic superclass, readable through reflection at
 * run time.
 */
final class MallCategoryListType extends com.b.a.c.a_2<List<MallCategory>> {
	
}
