package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Action;

import java.util.List;

/**
 * <p>约会列表转换类</p>
 */
final class ActionListType extends com.b.a.c.a_2<List<Action>> {
	
}
