/*
 * Gson type token that keeps the List<ChannelAdvertisement> element type for deserialization of
 * JSON arrays.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ChannelAdvertisement;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class ChannelAdvertisementListType extends TypeToken<List<ChannelAdvertisement>> {
	
}
