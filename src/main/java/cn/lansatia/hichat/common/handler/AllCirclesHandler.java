/*
 * Applies circle-list results to the all-circles screen. Unlike the flag-based handlers, success
 * here is decided by comparing an int resultState with ResultState.SUCCESS_STATE. On failure the
 * shared result dialog is tried first, with a toast as the fallback. Both codes end by stopping
 * list loading. loadWhat delivers the circles, and refreshWhat only switches the empty state off.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.circle.AllCirclesActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class AllCirclesHandler extends Handler {

	private WeakReference<AllCirclesActivity> activityRef;
	
	/**
	 * Both are case labels, so they must stay compile-time constants with distinct values.
	 */
	public final int loadWhat = 1;
	public final int refreshWhat = 0;
	
	public AllCirclesHandler(AllCirclesActivity activity) {
		this.activityRef = new WeakReference<AllCirclesActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		AllCirclesActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case loadWhat:
			// getInt returns 0 for a missing key, so an absent state counts as success only if the
			// value of SUCCESS_STATE is 0.
			int resultState = bundle.getInt("resultState");
			boolean isUp = bundle.getBoolean("isUp");
			if (ResultState.SUCCESS_STATE.getValue() == resultState) {
				// This handler reads the temporary data under the key circles rather than under a
				// null key.
				List circles = (List) TempDataBundle.getTemporary(bundle, "circles");
				activity.showCircles(circles, isUp);
				activity.showEmptyState(true);
				activity.stopListLoading();
			} else {
				// When handleResultDialog returns false, the code falls back to a toast. It shows
				// resultContent if that is not empty, otherwise the error_tip string.
				if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
					String resultContent = bundle.getString("resultContent");
					if (StringUtils.isNotEmpty(resultContent)) {
						ToastUtil.INSTANCE.showToast(resultContent);
					} else {
						ToastUtil.INSTANCE.showToastRes(R.string.error_tip);
					}
				}
				// Loading stops on failure too, whichever message was shown.
				activity.stopListLoading();
			}
			break;
		case refreshWhat:
			activity.showEmptyState(false);
			activity.stopListLoading();
			break;
		}
	}
}
