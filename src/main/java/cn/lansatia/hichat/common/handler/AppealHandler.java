/*
 * Reports appeal submission and picture upload results on the appeal screen, mostly through
 * toasts. submitWhat finishes the screen when resultType is 200, and otherwise toasts the server
 * content or a generic error. successWhat only shows a toast. Messages that arrive after the
 * screen is collected are dropped, and unknown codes are ignored.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.AppealActivity;

import java.lang.ref.WeakReference;

public class AppealHandler extends Handler{
	private WeakReference<AppealActivity> activityRef;
	
	/**
	 * These are case labels, so they must remain distinct compile-time constants.
	 */
	public final int submitWhat=0;
	public final int successWhat=1;
	
	public AppealHandler(AppealActivity activity) {
		this.activityRef= new  WeakReference<AppealActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle=msg.getData();
		AppealActivity activity = activityRef.get();
		if (activity!=null) {
			switch (msg.what) {
			case submitWhat:
				// A missing resultType reads as 0, which is not 200, so it takes the failure
				// branch.
				if (bundle.getInt("resultType")==200) {
					ToastUtil.INSTANCE.showToastRes(R.string.appeal_success);
					ActivityStack.getInstance().finishActivity(activity);
				} else {
					// content is read twice. When isNotEmpty is false for it, the error_tip
					// resource string is shown instead.
					ToastUtil.INSTANCE.showToast(StringUtils.isNotEmpty(bundle.getString("content"))?bundle.getString("content"):activity.getResources().getString(R.string.error_tip));
				}
				break;
			case successWhat:
				ToastUtil.INSTANCE.showToastRes(R.string.pic_success);
				break;
			default:
				break;
			}
		}
	}
	
}
