package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ChannelSimpleVo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>简单频道列表对象转换类</p>
 */
final class ChannelSimpleListType extends TypeToken<List<ChannelSimpleVo>> {
	
}
