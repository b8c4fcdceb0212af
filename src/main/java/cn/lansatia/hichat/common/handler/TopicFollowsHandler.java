/*
 * Feeds one kind of result, a page of users following a topic, to a weakly held
 * TopicFollowsActivity. The what code is not checked, so every message is treated the same. On
 * success the user list taken from TempDataBundle is passed on; otherwise the shared dialog helper
 * runs. onRefreshDone is then always told the result and the load direction.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.TopicFollowsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicFollowsHandler extends Handler {
	private WeakReference<TopicFollowsActivity> activityRef;
	
	public TopicFollowsHandler(TopicFollowsActivity activity) {
		activityRef = new WeakReference<TopicFollowsActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		TopicFollowsActivity activity = activityRef.get();
		if(activity == null){
			return;
		}
		
		Bundle params = msg.getData();
		// Absent values read as 0 for both resultType and upOrDown.
		int resultType = params.getInt("resultType");
		int upOrDown = params.getInt("upOrDown");
		if(resultType == ApiResultCode.Success.getCode()) {
			@SuppressWarnings("unchecked")
			List<UserInfo> users = (List<UserInfo>) TempDataBundle.getTemporary(params, null);
			activity.onUsersLoaded(users, upOrDown);
		} else {
			ResponseStateUtil.handleResultDialog(params, activityRef.get());
		}
		
		// Called after success and failure alike, with the raw result code, so the activity can
		// end its refresh state either way.
		activity.onRefreshDone(resultType, upOrDown);
	}
}
