/*
 * Sends the two password reset steps, the sms request and the resetPwd request carrying the new
 * password and validataCode, to the main base URL.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordApi {
	

	/**
	 * 发送重置密码短信验证码
	 * @param mobile
	 * @return
	 */
	public static String sendResetPasswordSms(String mobile){
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", mobile);
		// Both calls add the fixed deviceType "2" and the device id from the HiApplcation
		// instance, which must exist before either is called.
		param.put("deviceType", "2");
		param.put("dvc", HiApplcation.getInstance().getAppDeviceId());

		
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/findpwd/sms.action", param);
		return res;
	}
	
	
	/**
	 * 重置密码
	 * @param mobile
	 * @param newPwd
	 * @param validataCode
	 * @return
	 */
	public static String resetPassword(String mobile, String newPwd, String validataCode){
		Map<String, String> param = new HashMap<String, String>();
		// None of these values are checked, so null or empty ones are passed on.
		param.put("mobile", mobile);
		param.put("newPwd", newPwd);
		param.put("validataCode", validataCode);
		param.put("deviceType", "2");
		param.put("dvc", HiApplcation.getInstance().getAppDeviceId());
		
		String res = HttpUtil.request(AppConfig.getMainUrl() + "/findpwd/resetPwd.action", param);
		return res;
	}

}
