/*
 * Loads a channel's detail into the channel detail screen or reports why it failed. The detail
 * object comes from TempDataBundle under a null key. A null object is handled the same way as a
 * message with no flag set, and both reach onLoadFailed. Only code 0 is handled, and the screen is
 * held weakly.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.ChannelDetail;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.channel.ChannelDetailActivity;

import java.lang.ref.WeakReference;

public class ChannelDetailHandler extends Handler {

	private WeakReference<ChannelDetailActivity> activityRef;
	
	public ChannelDetailHandler(ChannelDetailActivity activity) {
		this.activityRef = new WeakReference<ChannelDetailActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ChannelDetailActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			// Flags are tested in order: system_tip, success, other_tip. If none is set,
			// onLoadFailed is called.
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
				activity.onError(bundle.getString(""));
			} else if (bundle.getBoolean("success", false)) {
				ChannelDetail detail = (ChannelDetail)TempDataBundle.getTemporary(bundle, null);
				// If the success flag is set but no detail was stored, the call still ends in
				// onLoadFailed, the same result as having no flag at all.
				if (detail == null) {
					activity.onLoadFailed();
					// This uses return instead of break, but nothing follows the switch, so both
					// simply end the call.
					return;
				}
				activity.showDetail(detail);
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.onError(tip);
			} else {
				activity.onLoadFailed();
			}
			break;
		}
	}
	
}
