package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Circle;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>聊吧列表转换类</p>
 */
final class CircleListType extends TypeToken<List<Circle>> {
	
}
