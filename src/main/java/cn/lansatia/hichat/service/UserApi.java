/*
 * Groups account, profile, wallet, points, red-bag, recharge and advice requests as static
 * methods; each builds a new map of form fields, leaves out absent arguments, posts to a path
 * under one of four AppConfig base URLs and returns the raw reply. The current user and the app
 * device id are read from HiApplcation by the methods that need them. uploadHeadPic alone chains
 * two requests and parses replies with ApiResponseParser, returning a file path instead of a reply
 * string. Requests to paths ending in .actions go through postWithRetry, all others through
 * requestPost.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.UserCard;

import com.c.a.e_2;

import java.util.HashMap;
import java.util.Map;

public class UserApi {
	private static e_2 client = new e_2();
	/**
	 * uid is a Long here, so a null uid is left out and any other value is sent as its decimal
	 * text.
	 */
	public static String getUserByLansatiaCode(Long uid, String lansatiaCode) {
		Map<String, String> paras = new HashMap<String, String>();
		if(uid!=null) {
			paras.put("uid", ""+uid);			
		}
		if(StringUtils.isNotEmpty(lansatiaCode)) {
			paras.put("lansatiaCode", lansatiaCode);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/getByLansatiaCode.action", paras);
	}
	
	public static String cancelAttentionByCard(UserCard card) {
		// Overwrites the card's userId with the current user's id before reading it, so the
		// caller's card is changed as a side effect and a null card throws; the card's own id is
		// sent as tid.
		card.setUserId(HiApplcation.getInstance().getCurrentUser().getId());
		
		Map<String,String> parameters = new HashMap<String,String>();
		if(StringUtils.isNotEmpty(card.getUserId())) {
			parameters.put("uid", ""+card.getUserId());
		}
		if(StringUtils.isNotEmpty(card.getId())) {
			parameters.put("tid", ""+card.getId());
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/attention/cancel.action", parameters);
	}
	
	public static String modifyPassword(String uid, String oldPwd, String newPwd) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			// The user id goes under the key id, not uid as in the other calls.
			paras.put("id", uid);
		}
		
		if(StringUtils.isNotEmpty(oldPwd)){
			paras.put("oldPwd", oldPwd);
		}
		
		if(StringUtils.isNotEmpty(newPwd)){
			paras.put("newPwd", newPwd);
		}
		
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/findpwd/modifyPwd_v3.action", paras);
	}
	
	public static String updateUserFlag(String uid, Integer hflag) {
		Map<String, String> paras = new HashMap<String, String>();
		// Only a null uid is left out, so an empty uid is still sent; the device id and deviceType
		// 2 are added on every call.
		if(uid != null) {
			paras.put("uid", uid);
		}
		if(hflag != null) {
			paras.put("hflag", ""+hflag);
		}
		paras.put("dvc", HiApplcation.getInstance().getAppDeviceId());
		paras.put("deviceType", "2");
		
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/update.action", paras);
	}
	
	public static String updateUserProfile(String uid,String nick,String province,String city,String desc, String reserved) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		if(StringUtils.isNotEmpty(nick)){
			paras.put("nick", nick);
		}
		
		if(StringUtils.isNotEmpty(province)){
			paras.put("province", province);
		}
		
		// city and desc are always sent, with null replaced by an empty string, so they appear in
		// every update, while an empty nick or province is simply left out.
		paras.put("city",city==null?"":city);
		
		if(desc != null) {
			paras.put("desc", desc);
		}else{
			paras.put("desc", "");
		}
		
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/update.action", paras);
	}
	
	public static String uploadHeadPic(String uid,String filePath){
		try {
			Map<String,String> params = new HashMap<String, String>();
			params.put("type", "1");
			// Uploads the image first, then, only if its reply's result field is success, posts
			// the returned filepath as hpic together with uid and device id to the profile update
			// endpoint.
			String uploadImage = HttpUtil.uploadImage(filePath, false, 0);
			
			if(ApiResponseParser.getField(uploadImage, "result").equals("success")) {
				String uploadImageFil = ApiResponseParser.getField(uploadImage, "filepath");
				Map<String, String> paras = new HashMap<String, String>();
				paras.put("uid", uid);
				paras.put("hpic", uploadImageFil);
				paras.put("dvc", HiApplcation.getInstance().getAppDeviceId());
				String status = HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/update.action", paras);
				// The file path is returned only when the update reply's state is 200; any other
				// state, an upload whose result is not success, or any exception in either step
				// gives null.
				if(ApiResponseParser.getState(status) == 200){
					return uploadImageFil;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String shieldUser(String uid, String tid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		if(StringUtils.isNotEmpty(tid)) {
			paras.put("tid", tid);
		}

		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/shield/shield.action", paras);
	}
	
	public static String unshieldUser(String uid, String tid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		if(StringUtils.isNotEmpty(tid)) {
			paras.put("tid", tid);
		}

		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/shield/unShield.action", paras);
	}
	
	/**
	 * isHeartJump is always sent as true or false; this call and heartJump post to the home URL
	 * rather than the about URL.
	 */
	public static String isSendChatAllowed(String uid,boolean isHeartJump) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		paras.put("isHeartJump", ""+isHeartJump);
		
		return HttpUtil.requestPost(AppConfig.getHomeUrl()+"/msg/isSendChat.action", paras);	
	}
	
	public static String heartJump(String uid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		return HttpUtil.requestPost(AppConfig.getHomeUrl()+"/heart/jump.action", paras);
	}
	
	//聊天标志
	public static String setChatFlag(String uid,Boolean chatFlag) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		// The flag is inverted in the request: true sends 0 and false sends 1; a null chatFlag
		// throws on unboxing.
		if(chatFlag){
			paras.put("chatFlag", "0");
		}else{
			paras.put("chatFlag", "1");
		}
		
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/info/setChatFlag.action", paras);
	}
	
	//我关注的人
	public static String listMyAttentions(String uid, Boolean isUp, String gmtId) {
		// Unlike the topic list calls, isUp is a Boolean here and is left out when null.
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		if(isUp!=null) {
			paras.put("isUp", ""+isUp);
		}
		
		if(StringUtils.isNotEmpty(gmtId)) {
			paras.put("gmtId", ""+gmtId);
		}
		
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/attention/my.action", paras);		
	}
	
	//个人中心动态展开
	public static String expandTopic(String uid, Long topicId) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			paras.put("uid", uid);
		}
		
		if(topicId!=null) {
			paras.put("topicId", ""+topicId);
		}		
		
		// Although it concerns topics, this call posts to the home URL, not the feedback URL used
		// by TopicApi.
		return HttpUtil.requestPost(AppConfig.getHomeUrl()+"/topic/expand.action", paras);
	}
	
	//我的钱包
	//钱包简介
	public static String getWalletInfo(String uid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/wallet/info.action", paras);		
	}
	//流水列表
	public static String listWallet(String uid, int pageNo) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		// Page numbers of zero or below are not sent.
		if(pageNo>0) {
			paras.put("pageNo", ""+pageNo);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/wallet/list.action", paras);
	}
	
	//我的积分
	//积分列表
	public static String listPoints(String uid,int pageNo) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		
		if(pageNo>0) {
			paras.put("pageNo", ""+pageNo);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/point/list.action", paras);
	}
	
	//红包详情
	public static String getRedBagInfo(Long id, String uid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(id != null) {
			paras.put("id",""+id);
		}
		// The red-bag id is sent under the key id here, but as redbagId when claiming one.
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/redbag/info.action", paras);		
	}
	
	//领取红包
	public static String getRedBag(Long redbagId,String uid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(redbagId !=null) {
			paras.put("redbagId", ""+redbagId);
		}	
		
		// Claiming a red bag goes through postWithRetry to a .actions path, as buyPointOrder does.
		return HttpUtil.postWithRetry(AppConfig.getAboutUrl()+"/redbag/get.actions", paras);
	}
	
	//充值
	
	//充值的金额列表
	public static String listRechargePoints(String uid) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}		
		// Recharge and point-order calls use the help URL rather than the about URL.
		return HttpUtil.requestPost(AppConfig.getHelpUrl()+"/rechargeable_card/point_list.action", paras);
	}
	
	//购买积分
	public static String buyPointOrder(String uid,Long cardId,Float pledgeRMB) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(cardId != null) {
			paras.put("cardId", ""+cardId);
		}	
		
		if(pledgeRMB!=null) {
			// pledgeRMB is sent as Java's Float text, e.g. 12.5f becomes 12.5 and 20f becomes
			// 20.0.
			paras.put("pledgeRMB", ""+pledgeRMB);
		}
		
		return HttpUtil.postWithRetry(AppConfig.getHelpUrl()+"/shop/point_order/buy.actions", paras);
	}
	
	//意见投诉
	
	public static String submitAdvice(String content,String uid){
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(StringUtils.isNotEmpty(content)) {
			paras.put("content", ""+content);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/advice/submit.action", paras);
	}
	
	
	//支付积分
	public static String payPointOrder(String uid,String code){
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)){
			paras.put("uid", uid);
		}
		if(StringUtils.isNotEmpty(code)) {
			paras.put("code", ""+code);
		}
		// Paying an order sends uid and code through requestPost, not postWithRetry as
		// buyPointOrder does.
		return HttpUtil.requestPost(AppConfig.getHelpUrl()+"/shop/point_order/paying.action", paras);
	}
}
