/*
 * Sends follow, unfollow, profile-with-topics, nickname-remark and own-info requests as static
 * methods that post form fields to AppConfig base URLs and return the raw reply. addAttention,
 * cancelAttention and getMyInfo take uid as a parameter, while the other three read it from the
 * current user in HiApplcation, so a current user must exist when they run. No state is kept
 * between calls.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UserRelationApi {
	public static String addAttention(
			String uid,
			String tid) {
		Map<String,String> parameters = new HashMap<String,String>();
		if(StringUtils.isNotEmpty(uid)) {
			parameters.put("uid", ""+uid);
		}
		if(StringUtils.isNotEmpty(tid)) {
			parameters.put("tid", ""+tid);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/attention/add.action", parameters);
	}
	
	public static String cancelAttention(
			String uid,
			String tid) {
		Map<String,String> parameters = new HashMap<String,String>();
		if(StringUtils.isNotEmpty(uid)) {
			parameters.put("uid", ""+uid);
		}
		if(StringUtils.isNotEmpty(tid)) {
			parameters.put("tid", ""+tid);
		}
		// Posts to the same endpoint as UserApi.cancelAttentionByCard, with the target passed
		// directly as tid.
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/attention/cancel.action", parameters);
	}
	
	public static String getUserInfoAndTopics(String userId, boolean isUp, Long gmtId) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
			paras.put("uid", HiApplcation.getInstance().getCurrentUser().getId());
		}
		if(StringUtils.isNotEmpty(userId)) {
			paras.put("userId", userId);
		}
		if(gmtId!=null) {
			paras.put("gmtId",""+gmtId);
		}		
		// isUp is always sent; gmtId is a Long and is left out only when null.
		paras.put("isUp", ""+isUp);
		return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/topic/userInfoAndUserTopic.action", paras);
	}
	
	public static String setNickRemark(String rid, String nickRemark) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
			paras.put("uid", HiApplcation.getInstance().getCurrentUser().getId());
		}
		if(StringUtils.isNotEmpty(rid)) {
			paras.put("rid", rid);
		}
		// nickRemark is checked only for null, so an empty remark is still sent, unlike rid, which
		// is left out when empty.
		if(nickRemark!=null) {
			paras.put("nickRemark",""+nickRemark);
		}		
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/setNickRemark.action", paras);
	}
	
	public static String removeNickRemark(String rid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
			paras.put("uid", HiApplcation.getInstance().getCurrentUser().getId());
		}
		if(StringUtils.isNotEmpty(rid)) {
			paras.put("rid", rid);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/removeNickRemark.action", paras);
	}
	
	public static String getMyInfo(String uid) {
		Map<String, String> p = new HashMap<String, String>();
		
		if(StringUtils.isNotEmpty(uid)) {
			p.put("uid", uid);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/me.action", p);
	}
}
