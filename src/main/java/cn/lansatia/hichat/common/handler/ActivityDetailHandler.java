/*
 * Delivers an activity's registration detail to the detail screen, or the reason it could not
 * load. Messages with code 0 are read as outcome flags. The success branch takes the detail object
 * from TempDataBundle and hands it over. Other codes are ignored. The screen is held weakly, and
 * the message is dropped if the screen has been collected.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.vo.ActivityRegisterDetailVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;

import java.lang.ref.WeakReference;

public class ActivityDetailHandler extends Handler {
	
	private WeakReference<ActivityDetailActivity> activityRef;

	public ActivityDetailHandler(ActivityDetailActivity activity) {
		this.activityRef = new WeakReference<ActivityDetailActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		ActivityDetailActivity activity = this.activityRef.get();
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
				// Casting a null reference succeeds, so a null from getTemporary reaches
				// onRegisterDetailLoaded unchanged.
				ActivityRegisterDetailVo vo = (ActivityRegisterDetailVo)TempDataBundle.getTemporary(bundle, null);
				activity.onRegisterDetailLoaded(vo);
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.onLoadError(tip);
			} else {
				activity.onLoadFailed();
			}
		}
	}
	
}
