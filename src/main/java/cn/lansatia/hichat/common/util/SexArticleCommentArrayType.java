/*
 * Gson type token for deserializing JSON arrays into SexArticleComment[].
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.SexArticleComment;
import com.google.gson.reflect.TypeToken;

final class SexArticleCommentArrayType extends TypeToken<SexArticleComment[]> {
	
}
