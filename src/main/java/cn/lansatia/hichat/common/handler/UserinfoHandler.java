/*
 * Applies the result of a profile edit to a weakly held UserinfoActivity. Only what 1 is handled.
 * On success the edited fields from the message are copied onto the current user, which is stored
 * both in the application and in UserPrefs. Then MainActivity is opened and this screen is
 * finished. Failures pick between a sensitive-nick dialog, a default toast and the shared dialog
 * helper. The loading dialog is dismissed after every message.
 */
package cn.lansatia.hichat.common.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.RegisterErrorCode;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.me.UserinfoActivity;

import java.lang.ref.WeakReference;

public class UserinfoHandler extends Handler {
	/**
	 * A weak reference, so the activity can be collected while messages are still queued.
	 */
	WeakReference<UserinfoActivity> activityRef;
	
	public UserinfoHandler(UserinfoActivity activity) {
		activityRef = new WeakReference<UserinfoActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(activityRef.get() == null) {
			return;
		}
		
		Bundle params;
		int resultType;
		switch(msg.what) {
		case 1:// 用户信息
			params = msg.getData();
			// A null data bundle skips all handling, but the loading dialog is still dismissed.
			if(params!=null) {
				resultType = params.getInt("resultType");
				if(resultType == ApiResultCode.Success.getCode()) {
					UserPrefs prefs = UserPrefs.getInstance(activityRef.get());
					// Assumes a current user is set; a null user would throw NullPointerException
					// at the first setter.
					User user = HiApplcation.getInstance().getCurrentUser();
					
					// Missing keys read as null and are stored on the user as they are.
					String province = params.getString("province");
					String city = params.getString("city");
					String nick = params.getString("nick");
					String desc = params.getString("desc");
					
					user.setProvince(province);
					user.setCity(city);
					user.setDesc(desc);
					user.setNick(nick);
					// 设置内存中用户数据
					HiApplcation.getInstance().setUser(user);
					// 设置缓存中用户数据
					prefs.saveUser(user);
					
					Intent intent = new Intent(activityRef.get(), MainActivity.class);
					// refresh_type 1 is passed so MainActivity receives the edit as a refresh
					// request.
					intent.putExtra("refresh_type", 1);
					activityRef.get().startActivity(intent);
					// Finished after startActivity so the main screen is launched first.
					ActivityStack.getInstance().finishActivity(activityRef.get());
				} else {
					if(resultType == RegisterErrorCode.Nick_Sensitive.getCode()) {
						activityRef.get().showMessageDialog(activityRef.get(), activityRef.get().getString(R.string.tip_warm),
								activityRef.get().getString(R.string.hint_nick_sensitive));
						
					} else if(resultType == ApiResultCode.Server_Error.getCode()) {
						// A server error always gets the default toast, without trying
						// handleResultDialog.
						ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.hint_default_error));
						
					} else {
						if(!ResponseStateUtil.handleResultDialog(params, activityRef.get())) {
							ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.hint_default_error));
						}
					}
				}
			}
			break;
		}
		
		// Runs for every message, including what codes other than 1.
		activityRef.get().dismissLoadingDialog();
	};
}
