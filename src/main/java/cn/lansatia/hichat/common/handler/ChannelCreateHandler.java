/*
 * Handles two kinds of replies for the channel creation screen: the submit result (code 0) and a
 * name check (code 1). Both read the outcome flags in the same order: system_tip, then success,
 * then other_tip. Code 0 always ends in either one screen call or the shared dialog. Code 1 does
 * nothing when no flag is set.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.ui.channel.ChannelCreateActivity;

import java.lang.ref.WeakReference;

public class ChannelCreateHandler extends Handler {

	private WeakReference<ChannelCreateActivity> activityRef;
	
	public ChannelCreateHandler(ChannelCreateActivity activity) {
		this.activityRef = new WeakReference<ChannelCreateActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ChannelCreateActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			// Flags are tested in order: system_tip, success, other_tip. If none is set,
			// onSubmitFailed is called.
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
			} else if (bundle.getBoolean("success", false)) {
				activity.onSubmitSucceeded();
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.onCreateError(tip);
			} else {
				activity.onSubmitFailed();
			}
			break;
			
		case 1:
			// A name check with no flag set leaves the screen unchanged, because this switch has
			// no fallback branch.
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
			} else if (bundle.getBoolean("success", false)) {
				// A passing check calls clearNameCheck, while other_tip hands the tip text to
				// onNameChecked.
				activity.clearNameCheck();
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.onNameChecked(tip);
			}
			break;
		}
	}
	
}
