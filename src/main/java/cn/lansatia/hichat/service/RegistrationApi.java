/*
 * Handles sign-up against the main base URL: the sms request, registering by mobile or by third
 * party, and completing the profile. Completing the profile first uploads the image and only then
 * sends the profile fields.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RegistrationApi {
	
	
	/**
	 * 发送注册短信验证码
	 * @param mobile
	 * @return
	 */
	public static String sendRegistrationSms(String mobile){
		
		Map<String, String> param = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(mobile)){
			param.put("mobile", mobile);
		}
		
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/registory/sms.action", param);
		
		return res;
		
	}
	
	
	/**
	 * 完善用户信息
	 * @param uid
	 * @param name
	 * @param sex
	 * @param desc
	 * @param province
	 * @param city
	 * @param imagePath
	 * @return
	 */
	public static String completeUserInfo(String uid, String name,
			int sex, String desc, String province, String city, String imagePath){
		
		// The image is uploaded before anything else, and its JSON reply decides whether the
		// profile request is made at all.
		String res = HttpUtil.uploadImage(imagePath, false, 0);
		try {
			String result = ApiResponseParser.getField(res, "result");
			// Any result other than "success" skips the profile request, and the method falls
			// through to return null.
			if(result.equals("success")){
				String filepath = ApiResponseParser.getField(res, "filepath");
				// The current user's picture is set locally to the uploaded path before the
				// profile request, so it stays changed even if that request fails.
				HiApplcation.getInstance().getCurrentUser().setHpic(filepath);
				Map<String, String> param = new HashMap<String, String>();
                if(StringUtils.isNotEmpty(uid)){
                    param.put("uid", uid);
                }

				if(StringUtils.isNotEmpty(name)){
					param.put("name", name);
				}

                // Only 0 and 1 are sent for sex; any other value, such as 2 or -1, leaves the key
                // out.
                if(sex==1 || sex==0){
                    param.put("sex", ""+sex);
                }

                if(StringUtils.isNotEmpty(desc)){
                    param.put("desc",desc);
                }

                if(StringUtils.isNotEmpty(province)){
                    param.put("province", province);
                }

				if (StringUtils.isNotEmpty(city)) {
					param.put("city", city);
				}

                // The uploaded path goes out under the key hpic.
                if(StringUtils.isNotEmpty(filepath)) {
                    param.put("hpic", filepath);
                }
				
				res = HttpUtil.request(AppConfig.getMainUrl() + "/info/completeUserInfo.action", param);
				return res;
			}
		} catch (JSONException e) {
			// A reply that cannot be parsed is logged, and the method yields null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 注册
	 * @param mobile
	 * @param pwd
	 * @param validataCode
	 * @return
	 */
    public static String register(String mobile,String pwd,String validataCode){

        Map<String, String> param = new HashMap<String, String>();
        // Each registration field is left out when empty.
        if(StringUtils.isNotEmpty(mobile)) {
            param.put("mobile", mobile);
        }

        if(StringUtils.isNotEmpty(pwd)){
            param.put("pwd", pwd);
        }

        if(StringUtils.isNotEmpty(validataCode) ){
            param.put("validataCode", validataCode);
        }

        String res = HttpUtil.request(AppConfig.getMainUrl() + "/registory/registory.action", param);

        return res;

    }


	/**第三方注册
     * @param origin
     * @param userId
     * @param accessToken
     * @return
     */
	public static String registerThirdParty(int origin, String userId, String accessToken){

		Map<String,String> param = new HashMap<String, String>();

        // origin is an int and is always sent, while userId and accessToken are left out when
        // empty.
        param.put("origin", ""+origin);
        
        if(StringUtils.isNotEmpty(userId)){
            param.put("userId",userId);
        }
        
        if(StringUtils.isNotEmpty(accessToken)){
            param.put("accessToken",accessToken);
        }

        String res = HttpUtil.request(AppConfig.getMainUrl() + "/registory/registoryThirdPart.action",param);

        return res;

	}
	

}
