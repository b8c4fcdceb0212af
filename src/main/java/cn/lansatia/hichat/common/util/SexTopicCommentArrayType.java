package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.SexTopicComment;
import com.google.gson.reflect.TypeToken;

/**
 * <p>性话题评论对象数组转换类</p>
 */
final class SexTopicCommentArrayType extends TypeToken<SexTopicComment[]> {
	
}
