/*
 * Completes the current user's profile on the server for a RegisterTwoHandler. fillUserFromPrefs
 * copies nick, hpic, province, city, sex and desc from UserPrefs into the in-memory current user.
 * RegistrationApi.completeUserInfo then sends those values, with the picture given as the photo
 * directory path from getUploadDir followed by the hpic name. The handler gets what 100 with
 * resultState and, on OTHER_STATE, tipContent. If the handler is already gone, no request is made.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.RegisterTwoHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.RegistrationApi;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 上传个人信息
 */
public class UpdateUserInfoTask implements Runnable {
	
	private WeakReference<RegisterTwoHandler> viewRef;
	
	public UpdateUserInfoTask(RegisterTwoHandler handler) {
		this.viewRef = new WeakReference<RegisterTwoHandler>(handler);
	}
	

	@Override
	public void run() {
		
		// The handler is fetched first and held in a local for the whole run; a collected handler
		// means no request and no reply.
		RegisterTwoHandler handler = viewRef.get();
		if(handler != null)
		{
			Bundle data = new Bundle();
		
			// The current user must be non-null, because fillUserFromPrefs would then return null
			// and newUserInfo is dereferenced without a check.
			User user = HiApplcation.getInstance().getCurrentUser();
			// If UserPrefs yields null, the request is skipped and the handler still gets message
			// 100 with an empty Bundle.
			if(UserPrefs.getInstance(HiApplcation.getInstance()) != null)
			{
				//补足用户信息
				User newUserInfo = this.fillUserFromPrefs(user, UserPrefs.getInstance(HiApplcation.getInstance()));
				
				//调用接口
				String jsonStr = RegistrationApi.completeUserInfo(newUserInfo.getId(), newUserInfo.getNick(), 
						newUserInfo.getSex().intValue(), newUserInfo.getDesc(), newUserInfo.getProvince(), newUserInfo.getCity(), this.getUploadDir() + newUserInfo.getHpic());
				
				
				//解析返回结果
				int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
				// resultState is set explicitly so the screen can tell success from failure.
				data.putInt("resultState", resState);
				
				//response返回的错误message
				if(resState == ResultState.OTHER_STATE.getValue())
				{
					String content = ApiResponseParser.getContent(jsonStr);
					data.putString("tipContent", content);
				}
			
			}
			
			Message msg = MessageFactory.obtainMessage();
			msg.what = 100;
			msg.setData(data);
			handler.sendMessage(msg);
		}



	}
	
	
	/**
	 * 把prefs存的用户信息补全到user 如果user或prefs为空 则返回空
	 */
	private User fillUserFromPrefs(User user ,UserPrefs prefs)
	{
		// It returns the same User it was given, changed in place, so the app's current user also
		// takes on the prefs values.
		if(prefs == null || user == null)
		{
			return null;
		}
		user.setHpic(prefs.getString("hpic"));
		user.setNick(prefs.getString("nick"));
		user.setProvince(prefs.getString("province"));
		user.setCity(prefs.getString("city"));
		
		// Sex is read as an int and passed to the API through getSex().intValue().
		user.setSex(prefs.getInt("sex"));
		user.setDesc(prefs.getString("desc"));
		
		return user;
	}
	
	/**
	 * 拼出头像文件存放路径
	 */
	private String getUploadDir()
	{
		// Creates the photo directory if needed and always returns its absolute path ending in a
		// slash. The mkdirs result is not checked.
		String uploadDir;
		//存放本地图片地址
		File file = new File(HiConfig.photoDir);
		if(!file.exists())
		{
			file.mkdirs();
		}
		uploadDir = file.getAbsolutePath() +"/";
		return uploadDir;
	}

}
