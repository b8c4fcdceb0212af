package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ChannelAdvertisement;

import java.util.List;

/**
 * Subclassing keeps List<ChannelAdvertisement> in the generic superclass, readable through
 * reflection at run time.
 */
final class ChannelAdvertisementListType extends com.b.a.c.a_2<List<ChannelAdvertisement>> {
	
}
