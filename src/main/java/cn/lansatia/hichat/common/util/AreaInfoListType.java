package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.AreaInfo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>地区列表转换类</p>
 */
final class AreaInfoListType extends TypeToken<List<AreaInfo>> {
	
}
