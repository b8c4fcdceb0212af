package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.UserCard;

import java.util.List;

/**
 * <p>用户卡列表转换类</p>
 */
final class UserCardListType extends com.b.a.c.a_2<List<UserCard>> {
	
}
