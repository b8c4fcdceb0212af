package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.SexTopicComment;

/**
 * <p>性话题评论对象数组转换类</p>
 */
final class SexTopicCommentArrayType extends com.b.a.c.a_2<SexTopicComment[]> {
	
}
