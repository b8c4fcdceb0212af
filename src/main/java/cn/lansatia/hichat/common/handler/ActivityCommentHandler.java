/*
 * Applies comment-list loads and comment removals to the comment screen. Code 0 first sets the
 * comment bar from isBooked and then applies a load outcome. Code 1 removes the comment named in
 * the bundle. Code 2 handles a load that ended without data. isUp is read once for every code, but
 * only the success branch of code 0 uses it.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.activity.ActivityCommentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityCommentHandler extends Handler {
	
	private WeakReference<ActivityCommentActivity> activityRef;
	
	/**
	 * Has the same value as the case 2 branch in handleMessage.
	 */
	public final int commentWhat = 2;

	public ActivityCommentHandler(ActivityCommentActivity activity) {
		this.activityRef = new WeakReference<ActivityCommentActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		ActivityCommentActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}
		Bundle bundle = msg.getData();
		boolean isUp = bundle.getBoolean("isUp", false);
		switch (msg.what) {
		case 0:
			// Runs before the outcome checks, so the bar is updated even when the load fails.
			activity.setCommentBarVisible(bundle.getBoolean("isBooked", false));
			// Flags are tested in order: system_tip, success, other_tip. Every branch except
			// success also calls stopListLoading.
			if (bundle.getBoolean("system_tip", false)) {
				ResponseStateUtil.handleResultDialog(bundle, activity);
				activity.stopListLoading();
			} else if (bundle.getBoolean("success", false)) {
				// Because generics are erased, this cast is unchecked. A wrongly typed element
				// only fails when it is read as an ActivityComment.
				@SuppressWarnings("unchecked")
				List<ActivityComment> comments = (List<ActivityComment>)TempDataBundle.getTemporary(bundle, null);
				activity.onCommentsLoaded(comments, isUp);
			} else if (bundle.getBoolean("other_tip", false)) {
				String tip = bundle.getString("tip");
				activity.showError(tip);
				activity.stopListLoading();
			} else {
				activity.showNetworkError();
				activity.stopListLoading();
			}
			break;
			
		case 1:
			// Without a success flag the message is ignored and the comment stays in the list.
			if (bundle.getBoolean("success", false)) {
				ActivityComment comment = (ActivityComment)bundle.getSerializable("comment");
				activity.removeComment(comment);
			}
			break;
			
		case 2:
			activity.showFailFooterIfEmpty();
			activity.stopListLoading();
			break;
		}
	}
	
}
