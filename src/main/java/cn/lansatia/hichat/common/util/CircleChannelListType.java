package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.vo.CircleChannel;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>频道列表转换类</p>
 */
final class CircleChannelListType extends TypeToken<List<CircleChannel>> {
	
}
