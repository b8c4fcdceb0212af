/*
 * Wraps topic, comment and red-bag requests as static methods that each build a fresh map of form
 * fields, leave out absent arguments, POST to a path under an AppConfig base URL and return the
 * raw reply string. No state is shared between calls; informTopic alone reads the signed-in user
 * from HiApplcation instead of taking a uid. Paging comes in three forms: gmtId with isUp, lastuid
 * with upOrDown and pageSize, or a plain pageNo, and each method sends only its own form.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.Tag;

import java.util.HashMap;
import java.util.Map;

public class TopicApi {
	public static String listTopicsByChannel(String uid, String channelId,
			String gmtId, String isUp, int pageSize) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		if(channelId!=null && !channelId.equals("")){
			paras.put("channelId", channelId);			
		}
		if(gmtId!=null && !gmtId.equals("")) {
			paras.put("gmtId", gmtId);
		}
		// String concatenation turns a null isUp into the text null, so this field is always sent,
		// unlike the other optional ones; a pageSize of zero or below is not sent.
		paras.put("isUp", ""+isUp);
		if(pageSize>0) {
			paras.put("pageSize", ""+pageSize);
		}
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/listByChannel.action", paras);
	}
	
	/**
	 * channelType must not be null, because toString() is called on it directly; null topicId or
	 * channelId are still sent, as the text null, since they are concatenated rather than checked.
	 */
	public static String followTopic(String uid, Long topicId, Long channelId, Integer channelType) {
		Map<String, String> paras = new HashMap<String, String>();
		if(uid!=null){
			paras.put("uid", ""+uid);			
		}
		paras.put("topicId", ""+topicId);
		paras.put("channelId", ""+channelId);
		paras.put("channelType", channelType.toString());
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/follow/follow.action", paras);
	}
	
	public static String listNearTopics(String uid, Integer sex, int pageNo, String location) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", ""+uid);
		}
		
		if(StringUtils.isNotEmpty(location)) {
			paras.put("location", location);
		}
		
		
		if(sex!=null) {
			paras.put("sex", ""+sex);
		}
		
		// pageNo is sent as given, including zero or negative values, while sex and location are
		// dropped when absent.
		paras.put("pageNo", ""+pageNo);
				
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/nearTopic.action", paras);
	}
	
	public static String listAttentionTopics(String uid,
			String gmtId, boolean isUp, int pageSize) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		if(gmtId!=null && !gmtId.equals("")) {
			paras.put("gmtId", gmtId);
		}
		// isUp is a primitive here, so it is always sent as true or false.
		paras.put("isUp", ""+isUp);
		if(pageSize>0) {
			paras.put("pageSize", ""+pageSize);
		}
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/attention.action", paras);
	}
	//举报
	public static String informTopic(Long topicId,int informType,String content){
		// The reporter's uid comes from the current user held by HiApplcation, not from a
		// parameter; informType is sent only when positive, and a null content is sent as the text
		// null.
		Map<String, String> paras = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
			paras.put("uid", HiApplcation.getInstance().getCurrentUser().getId());
		}
		if(topicId!=null){
			paras.put("topicId", ""+topicId);
		}
		if(informType>0){
			paras.put("informType", ""+informType);
		}
		paras.put("content",""+content);
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/inform/inform.action", paras);
	}
	
	public static String removeTopic(String uid, Long topicId) {
		Map<String, String> paras = new HashMap<String, String>();
		// uid is checked with isNotBlank here rather than isNotEmpty, while topicId is always
		// sent, as the text null when absent.
		if(StringUtils.isNotBlank(uid)) {
			paras.put("uid",""+uid);
		}
		paras.put("topicId",""+topicId);
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/remove.action", paras);
	}
	
	public static String getTopicContent(String uid, Long topicId) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		if(topicId!=null){
			paras.put("topicId", ""+topicId);
		}
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/getContent.action", paras);
	}
	
	public static String listTopicsByTag(String uid, boolean isUp, Tag tag, Long gmtId) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		paras.put("isUp", ""+isUp);
		if(tag!=null) {
			// A tag id of -1 marks a tag with no id, so only its name is sent; e.g. id -1 with
			// name music sends name alone, while id 5 with the same name sends both tagId and
			// name.
			if(tag.getId()!=-1)
				paras.put("tagId", ""+tag.getId());
			if(StringUtils.isNotEmpty(tag.getName())) {
				paras.put("name", tag.getName());
			}
		}
		if(gmtId!=null) {
			paras.put("gmtId",""+gmtId);
		}
		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/tag/list_topic.action", paras);
	}
	
	
	//获取动态评论
	public static String getTopicComments(String uid,Long topicId,Long lastUid, Integer upOrDown, Integer pageSize) {
		// Pages comments by lastuid, upOrDown and pageSize; every argument is optional and a null
		// one is left out rather than sent as the text null. The lastUid argument goes under the
		// lowercase key lastuid.
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		if(topicId!=null) {
			paras.put("topicId", ""+topicId);
		}
		if(lastUid!=null) {
			paras.put("lastuid", ""+lastUid);
		}
		if(upOrDown!=null) {
			paras.put("upOrDown", ""+upOrDown);
		}
		if(pageSize!=null) {
			paras.put("pageSize", ""+pageSize);
		}
				
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topicComment/getTopicComment.action", paras);
	}
	
	public static String addTopicComment(String uid,Long commentUserId,Long pointUserId,String content,Long topicId){
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		if(topicId != null) {
			paras.put("topicId",""+topicId);
		}
		if(commentUserId!=null) {
			paras.put("commentUserId",""+commentUserId);
		}
		if(pointUserId!=null) {
			paras.put("pointUserId",""+pointUserId);
		}
		if(StringUtils.isNotEmpty(content)) {
			paras.put("content",content);
		}		
		// Unlike the read calls, this one goes through HttpUtil.postWithRetry and a path ending in
		// .actions.
		return HttpUtil.postWithRetry(AppConfig.getFeedbackUrl()+"/topicComment/addTopicComment.actions", paras);
	}
	
	public static String deleteTopicComment(String uid,Long commentId){
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		if(commentId != null) {
			paras.put("commentId",""+commentId);
		}		
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topicComment/deleteTopicComment.action", paras);
	}
	
	/**
	 * Takes the same five fields as getTopicComments, under the same keys, and differs only in the
	 * endpoint it posts to.
	 */
	public static String listFollowedTopics(String uid,Long topicId,Long lastUid, Integer upOrDown, Integer pageSize) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		if(topicId!=null) {
			paras.put("topicId", ""+topicId);
		}
		if(lastUid!=null) {
			paras.put("lastuid", ""+lastUid);
		}
		if(upOrDown!=null) {
			paras.put("upOrDown", ""+upOrDown);
		}
		if(pageSize!=null) {
			paras.put("pageSize", ""+pageSize);
		}
				
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/getTopicFowwowPage.action", paras);
	}
	
	public static String submitRedBag(String uid,String remark,Long tid){
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(tid != null) {
			paras.put("tid", ""+tid);
		}
		if(StringUtils.isNotEmpty(remark)) {
			paras.put("remark",""+remark);
		}	
		// Red-bag submission posts to the about URL rather than the feedback URL used by the rest
		// of this class, and goes through postWithRetry.
		return HttpUtil.postWithRetry(AppConfig.getAboutUrl()+"/redbag/red_bag_submit.actions", paras);
	}
	
	public static String listTopicsByUser(
			String uid,
			String userId,
			String gmtId,
			boolean isUp){
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(StringUtils.isNotEmpty(userId)) {
			paras.put("userId",""+userId);
		}

		if(StringUtils.isNotEmpty(gmtId)) {
			paras.put("gmtId",""+gmtId);
		}	
		// isUp is always sent, while uid, userId and gmtId are each left out when
		// StringUtils.isNotEmpty rejects them.
		paras.put("isUp", ""+isUp);
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/listByUser.action", paras);
	}
}
