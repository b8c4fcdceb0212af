package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.AreaInfo;

import java.util.List;

/**
 * <p>地区列表转换类</p>
 */
final class AreaInfoListType extends com.b.a.c.a_2<List<AreaInfo>> {
	
}
