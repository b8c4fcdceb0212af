/*
 * Passes device-connection events back to the control screen on the handler's thread. Five public
 * constants name the codes: refresh devices, check the user, disconnect with a message, reset with
 * a guide popup, and connected. The user check acts only when the message's userId matches the
 * logged-in user's id, so a reply for another account is dropped silently.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.me.HControlActivity;

import java.lang.ref.WeakReference;

public class HControlHandler extends Handler {
	private WeakReference<HControlActivity> activityRef;
	
	public final int loadWhat = 1;
	public final int userCheckWhat = 2;
	public final int toastWhat = 3;
	public final int resetWhat = 4;
	public final int finishWhat = 5;
	
	public HControlHandler(HControlActivity activity) {
		this.activityRef = new WeakReference<HControlActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (activityRef.get() == null) {
			return;
		}
		
		Bundle bundle = msg.getData();
		
		switch (msg.what) {
		case loadWhat:
			activityRef.get().refreshDevices();
			break;
			
		case toastWhat:
			String message = bundle.getString("message");
			activityRef.get().onDisconnected(message);
			break;
			
		case resetWhat:
			// A reset reports a disconnect with an empty message before it shows the guide popup.
			activityRef.get().onDisconnected("");
			activityRef.get().showBluetoothGuidePopup();
			break;
			
		case userCheckWhat:
			String userId = bundle.getString("userId");
			// Any one of four conditions drops the message: there is no current user, the current
			// user has no id, the bundle has no userId, or the two ids differ. For example, a
			// current id u1 and a bundle id u2 return without saving.
			if (HiApplcation.getInstance().getCurrentUser() == null 
					|| !StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())
					|| !StringUtils.isNotEmpty(userId)
					|| !userId.equals(HiApplcation.getInstance().getCurrentUser().getId())) {
				return;
			}
			int resultType = bundle.getInt("resultType");
			// Any result code other than ApiResultCode.Success leaves the flag unsaved, and no
			// error is shown.
			if (resultType == ApiResultCode.Success.getCode()) {
				activityRef.get().saveHFlag();
			}
			break;
			
		case finishWhat:
			activityRef.get().onConnected();
			break;
		}
	}
	
}
