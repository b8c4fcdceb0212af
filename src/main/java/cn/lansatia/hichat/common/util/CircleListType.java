package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Circle;

import java.util.List;

/**
 * <p>聊吧列表转换类</p>
 */
final class CircleListType extends com.b.a.c.a_2<List<Circle>> {
	
}
