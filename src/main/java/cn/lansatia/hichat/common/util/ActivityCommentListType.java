/*
 * Gson type token that keeps the List<ActivityComment> element type for deserialization.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ActivityComment;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class ActivityCommentListType extends TypeToken<List<ActivityComment>> {
	
}
