/*
 * Handles a user card screen's results for a weakly held UserCardActivity. The what codes are 1
 * load, 2 follow, 4 unfollow, 5 block and 3 unblock, so senders must use these fields rather than
 * assume an order. resultType is read once before the switch and shared by all cases. Each action
 * case reports a boolean result to one activity callback, and some also show the result dialog.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.vo.UserInfoAndTopicsVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.ui.UserCardActivity;

import java.lang.ref.WeakReference;

/**
 * 名片页面模块消息处理 
 */
public class UserCardHandler extends Handler {
	// 加载用户信息
	public final int userLoadWhat = 1;
	// 关注用户
	public final int followWhat = 2;
	// 取消关注用户
	public final int unfollowWhat = 4;
	// 屏蔽用户
	public final int blockWhat = 5;
	// 解除屏蔽用户
	public final int unblockWhat = 3;
	
	private WeakReference<UserCardActivity> activityRef;
	
	public UserCardHandler(UserCardActivity activity) {
		activityRef = new WeakReference<UserCardActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		UserCardActivity activity = activityRef.get();
		if(activity == null) {
			return;
		}
		
		Bundle params = msg.getData();
		// An absent resultType reads as 0.
		int resultType = params.getInt("resultType");
		switch(msg.what) {
			case userLoadWhat: {// 加载用户信息
				if(resultType == ApiResultCode.Success.getCode()) {
					boolean hasResult = params.getBoolean("hasResult", false);
					boolean runIsUp = params.getBoolean("runIsUp");
					UserInfoAndTopicsVo vo = (UserInfoAndTopicsVo) params.getSerializable("userInfoAndTopicsVo");
					activity.onUserInfoLoaded(hasResult, runIsUp, vo);
				} else if(activity != null) {
					ResponseStateUtil.handleResultDialog(params, activity);
				}
				// The list is updated after every load result, success or not.
				activity.updateList();
				break;
			}
			case followWhat: {
				// Success and code 603 both report true; any other code reports false and then
				// shows the dialog.
				if(resultType == ApiResultCode.Success.getCode() || resultType == 603) {
					activity.onUnshieldResult(true);
					break;
				}else if(activity != null) {
					activity.onUnshieldResult(false);
					ResponseStateUtil.handleResultDialog(params, activity);
				}
				break;
			}
			case unfollowWhat: {
				if(resultType == ApiResultCode.Success.getCode()) {
					activity.onUnfollowResult(true);
				}else if(resultType == 601) {
					// Code 601 is treated the same as success here.
					activity.onUnfollowResult(true);
				} else if(!ResponseStateUtil.handleResultDialog(params, activity)) {
					
					// A false result is reported only when handleResultDialog did not handle the
					// code; otherwise no callback runs.
					activity.onUnfollowResult(false);
				}
				break;
			}
			case blockWhat: {
				// Success and 603 report true; other codes report false before the dialog.
				if(resultType == ApiResultCode.Success.getCode() || resultType == 603) {
					activity.onShieldResult(true);
					break;
				} else if(activity != null) {
					activity.onShieldResult(false);
					ResponseStateUtil.handleResultDialog(params, activity);
				}
				break;
			}
			case unblockWhat: {
				if(resultType == ApiResultCode.Success.getCode()) {
					activity.onFollowResult(true);
				}else if(resultType == 601) {
					activity.onFollowResult(true);
				} else if(!ResponseStateUtil.handleResultDialog(params, activity)) {
					
					// As in the unfollow case, false is reported only when handleResultDialog
					// returned false.
					activity.onFollowResult(false);
				}
				break;
			}
		}
	}
}
