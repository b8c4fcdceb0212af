/*
 * Gson type token that keeps the List<Rechargeable> element type for deserialization.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Rechargeable;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class RechargeableListType extends TypeToken<List<Rechargeable>> {
	
}
