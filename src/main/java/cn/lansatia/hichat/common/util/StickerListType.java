package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.StickerEntity;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>表情列表转换类</p>
 */
final class StickerListType extends TypeToken<List<StickerEntity>> {
	
}
