/*
 * Works in one of two modes, then posts the outcome to a weakly held ActivityCommentHandler. Mode
 * 0 loads a page of comments for an activity, together with whether the user has booked it. Mode 1
 * deletes one comment. Mode 0 checks connectivity first and, when offline, only posts what 2 after
 * 500 ms. Both paths sort the server response into a success, system_tip, other_tip-with-tip or
 * system_error flag in a Bundle. The comment list goes through TempDataBundle, and a deleted
 * comment is put back into the bundle under the key comment.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.handler.ActivityCommentHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ActivityUrls;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityCommentTask implements Runnable {

	private WeakReference<ActivityCommentHandler> handler;
	private Long activityId;
	private Long userId;
	private Long lastId;
	private Long commentId;
	private ActivityComment comment;
	/**
	 * Boxed; mode 0 unboxes it into putBoolean, so it must be non-null for that mode.
	 */
	private Boolean isUp;
	private Integer pageSize;
	private int mode;

	/**
	 * Gives mode 0 everything it reads; commentId and comment stay null.
	 */
	public ActivityCommentTask(ActivityCommentHandler handler, Long activityId, Long userId, Long lastId,
			Boolean isUp, Integer pageSize, int i) {
		this.handler = new WeakReference<ActivityCommentHandler>(handler);
		this.activityId = activityId;
		this.userId = userId;
		this.lastId = lastId;
		this.isUp = isUp;
		this.pageSize = pageSize;
		this.mode = i;
	}

	/**
	 * Reads the id from comment, so comment must be non-null. The object is kept so it can be
	 * returned after a successful delete.
	 */
	public ActivityCommentTask(ActivityCommentHandler handler, Long activityId, int i, ActivityComment comment) {
		this.handler = new WeakReference<ActivityCommentHandler>(handler);
		this.activityId = activityId;
		this.commentId = comment.getId();
		this.mode = i;
		this.comment = comment;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			// When offline, this posts what 2 after 500 ms and returns without making either
			// request.
			if (!NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
				ActivityCommentHandler handler1 = handler.get();
				if (handler1 != null) {
					Message msg = MessageFactory.obtainMessage();
					msg.what = 2;
					handler1.sendMessageDelayed(msg, 500);
				}
				return;
			}
			// The booking query runs first and writes into the same bundle; isBooked is set only
			// when that call reports success and is absent otherwise.
			String bookResponse = ActivityUrls.isActivityBooked(activityId, userId);
			Bundle bundle = new Bundle();
			if (ResponseStateUtil.parseResponseCode(bookResponse, bundle).intValue() == ResultState.SUCCESS_STATE
					.getValue().intValue()) {
				boolean isBooked = ApiResponseParser.getContentBoolean(bookResponse);
				bundle.putBoolean("isBooked", isBooked);
			}
			String response = ActivityUrls.listComments(activityId, userId, lastId, isUp, pageSize);
			bundle.putBoolean("isUp", isUp);
			// If the comment request fails, any isBooked value from the first call still stays in
			// the bundle next to the error flag.
			int state = ResponseStateUtil.parseResponseCode(response, bundle);
			if (state == ResultState.SUCCESS_STATE.getValue()) {
				try {
					List<ActivityComment> list = ApiResponseParser.parseActivityCommentList(response);
					if (list == null) {
						bundle.putBoolean("system_error", true);
					} else {
						bundle.putBoolean("success", true);
						// Only a null list is an error; an empty list still counts as success.
						TempDataBundle.putTemporary(bundle, list);
					}
				} catch (Exception e) {
					bundle.putBoolean("system_error", true);
				}
			} else if (state == ResultState.FILTER_STATE.getValue()) {
				bundle.putBoolean("system_tip", true);
			} else {
				try {
					String content = ApiResponseParser.getContent(response);
					if (StringUtils.isNotEmpty(content)) {
						bundle.putBoolean("other_tip", true);
						bundle.putString("tip", content);
					} else {
						bundle.putBoolean("system_error", true);
					}
				} catch (Exception e) {
					bundle.putBoolean("system_error", true);
				}
			}

			ActivityCommentHandler handler1 = handler.get();
			if (handler1 != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 0;
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}
			break;
		case 1:

			// The delete path skips the connectivity check. Its result is posted as what 1, and on
			// success the removed comment is returned under the key comment.
			response = ActivityUrls.deleteComment(activityId, commentId);
			bundle = new Bundle();
			state = ResponseStateUtil.parseResponseCode(response, bundle);
			if (state == ResultState.SUCCESS_STATE.getValue()) {
				bundle.putBoolean("success", true);
				bundle.putSerializable("comment", comment);
			} else if (state == ResultState.FILTER_STATE.getValue()) {
				bundle.putBoolean("system_tip", true);
			} else {
				try {
					String content = ApiResponseParser.getContent(response);
					if (StringUtils.isEmpty(content)) {
						bundle.putBoolean("system_error", true);
					} else {
						bundle.putString("tip", content);
						bundle.putBoolean("other_tip", true);
					}
				} catch (Exception e) {
					bundle.putBoolean("system_error", true);
				}
			}

			handler1 = handler.get();
			if (handler1 != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 1;
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}
		}
	}
}
