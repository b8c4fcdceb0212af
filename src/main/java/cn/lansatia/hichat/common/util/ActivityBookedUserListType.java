package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ActivityBookedUser;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>预订约会的用户列表对象转换类</p>
 */
final class ActivityBookedUserListType extends TypeToken<List<ActivityBookedUser>> {
	
}
