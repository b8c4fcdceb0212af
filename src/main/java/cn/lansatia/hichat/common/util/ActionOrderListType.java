/*
 * Gson type token that keeps the List<ActionOrder> element type for deserialization.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ActionOrder;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class ActionOrderListType extends TypeToken<List<ActionOrder>> {
	
}
