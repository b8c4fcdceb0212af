package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.vo.CircleChannel;

import java.util.List;

/**
 * <p>频道列表转换类</p>
 */
final class CircleChannelListType extends com.b.a.c.a_2<List<CircleChannel>> {
	
}
