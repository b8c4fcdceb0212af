/*
 * Gson type token that keeps the List<SexAppearanceVo> element type for deserialization.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.vo.SexAppearanceVo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class SexAppearanceVoListType extends TypeToken<List<SexAppearanceVo>> {
	
}
