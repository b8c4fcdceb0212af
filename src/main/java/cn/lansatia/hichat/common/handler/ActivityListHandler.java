/*
 * Routes list-load results to the activity list screen. Code 0 passes isUp with every outcome and
 * tests the flags in the order system_tip, success, other_tip. Code 1 calls the no-argument
 * onLoadFailed, which is a separate overload from the onLoadFailed(boolean) used by code 0.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.activity.ActivityListActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for ActivityListActivity. Code 0 carries a list result and code 1 calls
 * onLoadFailed.
 */
public class ActivityListHandler extends Handler {

	private WeakReference<ActivityListActivity> activityRef;
	
	public ActivityListHandler(ActivityListActivity activity) {
		this.activityRef = new WeakReference<ActivityListActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		ActivityListActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		String tip;
		switch (msg.what) {
		case 0:
			// A missing isUp key reads as false.
			boolean isUp = bundle.getBoolean("isUp");
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
				// After the dialog, onLoadMessage is still called with an empty tip, so each
				// outcome of code 0 makes one screen call besides the dialog.
				activity.onLoadMessage(isUp, "");
			} else if (bundle.getBoolean("success", false)) {
				List actions = (List)TempDataBundle.getTemporary(bundle, null);
				activity.onActionsLoaded(isUp, actions);
			} else if (bundle.getBoolean("other_tip", false)) {
				tip = bundle.getString("tip");
				activity.onLoadMessage(isUp, tip);
			} else {
				// The boolean overload is reached only when none of the three flags is set.
				activity.onLoadFailed(isUp);
			}
			break;
		case 1:
			activity.onLoadFailed();
			break;
		}
	}
	
}
