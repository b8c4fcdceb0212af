/*
 * Handles phone-number registration in two steps for a RegisterFirstHandler. The two-argument
 * constructor sets mode 2, which requests an SMS code through RegistrationApi.sendRegistrationSms.
 * The four-argument constructor sets mode 1, which registers with the mobile number, the
 * MD5Util.md5 hash of the password and the code. After a successful registration the parsed User
 * is set as the application's user. Replies use what 1 for the SMS request and 2 for registration,
 * each with resultState and, on OTHER_STATE, tipContent.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.RegisterFirstHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.RegistrationApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 用户登录task
 */
public class LoginTask implements Runnable {
	
	private WeakReference<RegisterFirstHandler> viewRef;
	private String mobile;
	private String password;
	private String verifyCode;
	//1.注册，2.获取验证码
	private int mode;
	
	/**
	 * Registration mode. The two-argument constructor leaves password and verifyCode null, which
	 * mode 2 never reads.
	 */
	public LoginTask(RegisterFirstHandler handler, String mobile, String password, String verifyCode) {
		this.mobile = mobile;
		this.viewRef = new WeakReference<RegisterFirstHandler>(handler);
		this.mode = 1;
		this.verifyCode = verifyCode;
		this.password = password;
	}
	
	public LoginTask(RegisterFirstHandler handler, String mobile) {
		this.mobile = mobile;
		this.viewRef = new WeakReference<RegisterFirstHandler>(handler);
		this.mode = 2;
	}
	
	
	@Override
	public void run() {
		// The handler is fetched before any request. If it has already been collected, no network
		// call is made at all, and otherwise the local keeps it reachable until the reply is sent.
		RegisterFirstHandler handler = viewRef.get();
		if(handler != null)
		{
			if(mode == 2)
			{
				sendVerifyCode(handler, mobile);
			}else if(mode == 1)
			{
				loginUser(handler, mobile, password, verifyCode);
			}
			
		}
		

	}
	
	private void sendVerifyCode(RegisterFirstHandler handler, String mobile) {
		String jsonStr = RegistrationApi.sendRegistrationSms(mobile);
		
		Message msg = MessageFactory.obtainMessage();
		msg.what = 1;
		
		Bundle data = new Bundle();
		
		
		
		//把错误信息放在bundle里
		int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
		// resultState is added explicitly so the handler can branch on the parsed state number.
		data.putInt("resultState", resState);
		
		//response返回的错误message
		if(resState == ResultState.OTHER_STATE.getValue())
		{
			String content = ApiResponseParser.getContent(jsonStr);
			data.putString("tipContent", content);
		}
		
		msg.setData(data);
		handler.sendMessage(msg);
		
	}
	
	private void loginUser(RegisterFirstHandler handler, String mobile, String password, String verifyCode) {
		
		// The password is sent only as its MD5Util.md5 digest. The same digest is stored on the
		// user below.
		String jsonStr = RegistrationApi.register(mobile, MD5Util.md5(password) , verifyCode);
		
		Message msg = MessageFactory.obtainMessage();
		msg.what = 2;
		
		Bundle data = new Bundle();
		
		
		
		//把错误信息放在bundle里
		int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
		data.putInt("resultState", resState);
		// On success the parsed User gets the mobile number and hashed password, then becomes the
		// app-wide current user. A JSON error is only printed, and the reply still reports the
		// success state.
		if(resState == ResultState.SUCCESS_STATE.getValue())
		{
			//保存用户信息
			try
			{
				User user = ApiResponseParser.parseUser(jsonStr);
				user.setMobile(mobile);
				user.setPassword(MD5Util.md5(password));
				HiApplcation.getInstance().setUser(user);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		//response返回的错误message
		if(resState == ResultState.OTHER_STATE.getValue())
		{
			String content = ApiResponseParser.getContent(jsonStr);
			data.putString("tipContent", content);
		}
		
		msg.setData(data);
		handler.sendMessage(msg);
		
	}


}
