package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Rechargeable;

import java.util.List;

/**
 * Subclassing keeps List<Rechargeable> in the generic superclass, readable through reflection at
 * run time.
 */
final class RechargeableListType extends com.b.a.c.a_2<List<Rechargeable>> {
	
}
