package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.SexArticleComment;

/**
 * Subclassing keeps SexArticleComment[] in the generic superclass, readable through reflection at
 * run time.
 */
final class SexArticleCommentArrayType extends com.b.a.c.a_2<SexArticleComment[]> {
	
}
