package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Action;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>约会列表转换类</p>
 */
final class ActionListType extends TypeToken<List<Action>> {
	
}
