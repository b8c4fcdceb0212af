/*
 * Applies nearby-topic results to a DiscoverNearbyActivity. A code 1 message without the network
 * flag only updates the empty state. With the flag set, the resultType picks the outcome. Success
 * passes the topics to onTopicsLoaded, while each of the three nearby error codes gets its own
 * dialog, footer or toast. Any other code goes to the general result dialog.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.NearbyErrorCode;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.discover.DiscoverNearbyActivity;

import java.lang.ref.WeakReference;

public class DiscoverNearbyHandler extends Handler {
	public final int nearbyWhat = 1;
	private WeakReference<DiscoverNearbyActivity> activityRef;

	public DiscoverNearbyHandler(DiscoverNearbyActivity aty) {
		activityRef = new WeakReference<DiscoverNearbyActivity>(aty);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are dropped once the activity is collected or finishing.
		if (activityRef.get() != null && !activityRef.get().isFinishing()) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int resultType = bundle.getInt("resultType");
			switch (msg.what) {
				case nearbyWhat:
					// Defaults to false, so a bundle without the flag skips all result handling
					// and only calls showEmptyState(false).
					boolean network = bundle.getBoolean("network", false);
					if (network) {
						if (resultType == ApiResultCode.Success.getCode()) {
							boolean hasResult = bundle.getBoolean("hasResult", false);
							TopicVo topic = (TopicVo) TempDataBundle.getTemporary(bundle, "contentVo");
							boolean runIsUp = bundle.getBoolean("runIsUp");
							activityRef.get().onTopicsLoaded(hasResult, topic, runIsUp);
						} else if (resultType == NearbyErrorCode.Nearby_Closed.getCode()) {
							// The stored "nearbyTimeString" preference is inserted into the
							// nearby_closed format string for the dialog.
							String nearbyString = UserPrefs.getInstance(activityRef.get()).getString("nearbyTimeString");
							if (nearbyString != null) {
								activityRef.get().showMessageDialog(activityRef.get(), activityRef.get().getString(R.string.suggestion), String.format(activityRef.get().getString(R.string.nearby_closed), nearbyString), true, false);
								// Leaving the switch here skips showEmptyState; if the preference
								// is null, control falls through and the empty state is shown
								// instead.
								break;
							}
						} else if (resultType == NearbyErrorCode.Nearby_Location_Err.getCode()) {
							activityRef.get().showLoadFailedFooter();
						} else if (resultType == NearbyErrorCode.Nearby_Uid_Err.getCode()) {
							ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
						} else {
							ResponseStateUtil.handleResultDialog(bundle, activityRef.get());
						}
					}
					// Reached for every outcome except the closed-nearby dialog, with the network
					// flag deciding which empty state appears.
					activityRef.get().showEmptyState(network);
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}
}
