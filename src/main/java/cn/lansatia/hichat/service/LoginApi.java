/*
 * Sends login, third-party login, logout and appeal requests to the main base URL through HttpUtil
 * and returns the raw response string.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {
	
	/**
	 * 用户登录
	 * @param mobile
	 * @param password
	 * @return
	 */
	public static String login(String mobile, String password){
		
		Map<String, String> param = new HashMap<String, String>();
		// mobile and password are put without an emptiness check, so null or empty values are
		// handed to HttpUtil as they are.
		param.put("mobile", mobile);
		param.put("password", password);
		
		String res = HttpUtil.request( AppConfig.getMainUrl() + "/login/login.action", param);
		return res;
	}
	

	/**第三方用户登录
	 * @param userId
	 * @param origin
	 * @return
	 */
	public static String loginThirdParty(String userId, Integer origin){
		
		Map<String, String> param = new HashMap<String, String>();
		// userId likewise goes in unchecked.
		param.put("userId", userId);
		// A null origin becomes the text "null" through concatenation.
		param.put("origin", ""+origin);
		
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/login/login_thrid.action", param);
		return res;
	}
	
	/**
	 * 用户注销
	 * @param uid
	 * @return
	 */
	public static String logout(String uid){
		
		Map<String, String> param = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(uid))
			param.put("uid", uid);
		
		// Only uid is sent, and it is left out when empty.
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/login/loginout.action", param);
		
		return res;
	}
	
	/**
	 * 提交申诉
	 * @param uid 
	 * @param mobile 
	 * @param origin 
	 * @param userId 
	 * @param content required
	 * @param phone required
	 * @return
	 */
    public static String submitUserAppeal(String uid,String mobile,String origin,String userId,String content,String phone){

        Map<String, String> params = new HashMap<String, String>();
        // content and phone are both required: if either is empty the method returns null without
        // sending anything. The optional fields are only read once both are present.
        if(StringUtils.isNotEmpty(content)){
            params.put("content",content);
	        if(StringUtils.isNotEmpty(phone)){
		        params.put("phone",phone);
		        if(StringUtils.isNotEmpty(uid)){
			        params.put("uid",uid);
		        }
		        if(StringUtils.isNotEmpty(mobile)){
			        params.put("mobile",mobile);
		        }
		        if(StringUtils.isNotEmpty(userId)){
			        params.put("userId",userId);
		        }
		        if(StringUtils.isNotEmpty(origin)){
			        params.put("origin",origin);
		        }
	        }
			else {
		        return null;
	        }
        } else {
	        return null;
        }

        String res = HttpUtil.request(AppConfig.getMainUrl() + "/user_appeal/submit.action", params);

        return res;

    }
	

}
