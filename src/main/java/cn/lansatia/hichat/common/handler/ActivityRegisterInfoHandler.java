/*
 * Handles order creation and payment completion for the activity registration screen. Code 0 reads
 * the outcome flags. On success, the created order is read from the bundle as a serialized
 * ActionOrder and handed to the screen. Code payWhat (1) opens the order detail and closes the
 * loading dialog. Any other code is ignored.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.ui.activity.ActivityRegisterInfoActivity;

import java.lang.ref.WeakReference;

public class ActivityRegisterInfoHandler extends Handler{
	
	private WeakReference<ActivityRegisterInfoActivity> activityRef;
	
	/**
	 * Used as a case label, so it must stay a compile-time constant, meaning final with a constant
	 * initializer. It must also differ from the literal 0 case.
	 */
	public final int payWhat=1;
	
	public ActivityRegisterInfoHandler(ActivityRegisterInfoActivity activity) {
		this.activityRef= new WeakReference<ActivityRegisterInfoActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ActivityRegisterInfoActivity activity = activityRef.get();
		if (activity==null) {
			return;
		}
		Bundle bundle=msg.getData();
		switch (msg.what) {
		case 0:
			// Flags are tested in order: system_tip, success, other_tip. The first true one wins.
			// If none is set, onSessionExpired is called.
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
			} else if (bundle.getBoolean("success", false)) {
				// getSerializable returns null when action_order is absent, and the cast passes
				// that null on to onOrderCreated.
				ActionOrder actionOrder = (ActionOrder) bundle.getSerializable("action_order");
				double orderAmount = bundle.getDouble("money", 0);
				activity.onOrderCreated(actionOrder);
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.onRequestError(tip);
			} else {
				activity.onSessionExpired();
			}
			break;
		case payWhat:
			// Opens the order detail with true, then calls dismissLoadingDialog.
			activity.openOrderDetail(true);
			activity.dismissLoadingDialog();
			break;
		default:
			break;
		}
	}
	
}
