/*
 * Applies the result of a private-chat setting change to a weakly held UserinfoSetMessageActivity,
 * using what code 6666. Success toggles the setting and failure reverts it. In both cases the
 * progress dialog is then dismissed, and other codes do nothing.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.ui.me.UserinfoSetMessageActivity;

import java.lang.ref.WeakReference;

/**
 * 设置用户信息
 */
public class UserinfoSetHandler extends Handler {
	// 用户信息
	public final int resultWhat = 6666;
	private WeakReference<UserinfoSetMessageActivity> activityRef;

	public UserinfoSetHandler(UserinfoSetMessageActivity activity) {
		activityRef = new WeakReference<UserinfoSetMessageActivity>(activity);
	}

	public void handleMessage(Message msg) {
		if (activityRef.get() == null) {
			return;
		}
		Bundle params = new Bundle();
		Bundle bundle = msg.getData();
		switch(msg.what) {
		case resultWhat:// 用户信息
			params = bundle;
			// Any result code other than success, including an absent value read as 0, takes the
			// revert path.
			if(params.getInt("resultType") == ApiResultCode.Success.getCode()) {
				activityRef.get().togglePrivateChat();
			} else {
				// 其他
				activityRef.get().revertPrivateChat();
			}
			// Dismissed only for resultWhat messages.
			activityRef.get().dismissProgressDialog();
			break;
		}
	};
}
