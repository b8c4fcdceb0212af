/*
 * Passes results from the main-thread message queue to the area-selection screen as calls on that
 * screen. The screen is held through a weak reference, so a message that arrives after the screen
 * has been collected is dropped. Only code 0 is handled. Its bundle carries flags that pick one
 * outcome, and on success the city list is taken from TempDataBundle.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.activity.ActivityAreaSelectActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityAreaSelectHandler extends Handler {

	/**
	 * A weak reference does not stop the screen from being garbage-collected, so a pending message
	 * does not keep it in memory.
	 */
	private WeakReference<ActivityAreaSelectActivity> activityRef;
	
	public ActivityAreaSelectHandler(ActivityAreaSelectActivity activity) {
		this.activityRef = new WeakReference<ActivityAreaSelectActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		ActivityAreaSelectActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			// Flags are tested in order: system_tip, success, other_tip. The first true one wins.
			// If none is set, onLoadFailed is called.
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
			} else if (bundle.getBoolean("success", false)) {
				// The list is fetched with a null key and used as a raw List, so its element type
				// is not checked here.
				List cities = (List)TempDataBundle.getTemporary(bundle, null);
				activity.showCities(cities);
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.onLoadError(tip);
			} else {
				activity.onLoadFailed();
			}
			break;
		}
	}
	
}
