package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ActivityComment;

import java.util.List;

/**
 * Subclassing keeps List<ActivityComment> in the generic superclass, readable through reflection
 * at run time.
 */
final class ActivityCommentListType extends com.b.a.c.a_2<List<ActivityComment>> {
	
}
