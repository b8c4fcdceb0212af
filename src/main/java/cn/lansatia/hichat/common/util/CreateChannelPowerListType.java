package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.CreateChannelPower;

import java.util.List;

/**
 * Subclassing keeps List<CreateChannelPower> in the generic superclass, readable through
 * reflection at run time.
 */
final class CreateChannelPowerListType extends com.b.a.c.a_2<List<CreateChannelPower>> {
	
}
