package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.UserCard;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>用户卡列表转换类</p>
 */
final class UserCardListType extends TypeToken<List<UserCard>> {
	
}
