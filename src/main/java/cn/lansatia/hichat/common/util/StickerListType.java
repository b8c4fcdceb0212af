package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.StickerEntity;

import java.util.List;

/**
 * <p>表情列表转换类</p>
 */
final class StickerListType extends com.b.a.c.a_2<List<StickerEntity>> {
	
}
