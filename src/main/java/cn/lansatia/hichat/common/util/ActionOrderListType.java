package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ActionOrder;

import java.util.List;

/**
 * Subclassing keeps List<ActionOrder> in the generic superclass, readable through reflection at
 * run time.
 */
final class ActionOrderListType extends com.b.a.c.a_2<List<ActionOrder>> {
	
}
