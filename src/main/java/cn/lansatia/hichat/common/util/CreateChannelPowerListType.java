/*
 * Gson type token that keeps the List<CreateChannelPower> element type for deserialization of JSON
 * arrays.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.CreateChannelPower;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class CreateChannelPowerListType extends TypeToken<List<CreateChannelPower>> {
	
}
