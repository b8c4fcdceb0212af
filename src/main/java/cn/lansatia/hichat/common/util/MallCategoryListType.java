/*
 * Gson type token that keeps the List<MallCategory> element type for deserialization.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.MallCategory;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class MallCategoryListType extends TypeToken<List<MallCategory>> {
	
}
