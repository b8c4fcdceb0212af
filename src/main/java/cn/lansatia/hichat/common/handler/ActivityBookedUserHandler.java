/*
 * Passes booked-user list results to the booked-user screen on the handler's thread. Code 1 reads
 * an isUp flag and then the outcome flags in the order system_tip, success, other_tip. Each branch
 * passes isUp back to the screen together with its outcome. The screen is held weakly, and
 * messages for a collected screen are dropped.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.activity.ActivityBookedUserActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for ActivityBookedUserActivity. Code 0 calls onLoadFailed and code 1 carries a
 * user-list result.
 */
public class ActivityBookedUserHandler extends Handler {
	
	private WeakReference<ActivityBookedUserActivity> activityRef;
	
	public ActivityBookedUserHandler(ActivityBookedUserActivity activity) {
		this.activityRef = new WeakReference<ActivityBookedUserActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		ActivityBookedUserActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		String tip;
		switch (msg.what) {
		case 0:
			activity.onLoadFailed();
			break;
			
		case 1:
			// getBoolean without a default returns false when the key is absent.
			boolean isUp = bundle.getBoolean("isUp");
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
				// Even after the system dialog, the screen gets an onLoadMessage call with an
				// empty tip. As a result, every outcome of code 1 ends in exactly one screen
				// callback besides any dialog.
				activity.onLoadMessage(isUp, "");
			} else if (bundle.getBoolean("success", false)) {
				List users = (List)TempDataBundle.getTemporary(bundle, null);
				activity.onUsersLoaded(isUp, users);
			} else if (bundle.getBoolean("other_tip", false)) {
				tip = bundle.getString("tip");
				activity.onLoadMessage(isUp, tip);
			} else {
				activity.onNetworkError(isUp);
			}
			break;
		}
	}

}
