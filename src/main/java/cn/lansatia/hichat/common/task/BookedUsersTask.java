/*
 * Fetches one page of users booked on an activity, or in its other mode waits half a second and
 * sends an empty notice. Either result goes to a weakly held ActivityBookedUserHandler. The
 * constructor used fixes the mode. The what codes are reversed relative to ActionListTask: here
 * what 0 is the bare notice and what 1 is the list result.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActivityBookedUser;
import cn.lansatia.hichat.common.handler.ActivityBookedUserHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ActivityUrls;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookedUsersTask implements Runnable {

	private WeakReference<ActivityBookedUserHandler> handler;
	private Long activityId;
	/**
	 * Passed with up and pageSize to listBookUsers to select the page.
	 */
	private Long startId;
	/**
	 * Boxed; mode 1 unboxes it into the bundle, so it must be non-null in that mode.
	 */
	private Boolean up;
	private int mode;
	private Long userId;
	private Integer pageSize;

	public BookedUsersTask(ActivityBookedUserHandler handler, Long userId, Long activityId, Long startId,
			Boolean up, Integer pageSize) {
		this.handler = new WeakReference<ActivityBookedUserHandler>(handler);
		this.activityId = activityId;
		this.startId = startId;
		this.up = up;
		this.userId = userId;
		this.pageSize = pageSize;
		this.mode = 1;// 1表示获取参加活动的用户
	}

	public BookedUsersTask(ActivityBookedUserHandler handler) {
		this.handler = new WeakReference<ActivityBookedUserHandler>(handler);
		this.mode = 0;// 0表示延时后仅发送通知
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			Bundle bundle = new Bundle();
			try {
				// An interrupt only ends the wait early; the notice is still sent.
				Thread.sleep(500);
			} catch (InterruptedException e1) {
			}
			ActivityBookedUserHandler handler1 = handler.get();
			if (handler1 != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 0;
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}
			break;
		case 1:

			String response = ActivityUrls.listBookUsers(activityId, userId, startId, up, pageSize);
			bundle = new Bundle();
			// Echoed back so the handler can match the result to the kind of request it made.
			bundle.putBoolean("isUp", up);
			int state = ResponseStateUtil.parseResponseCode(response, bundle);
			if (state == ResultState.SUCCESS_STATE.getValue()) {
				try {
					List<ActivityBookedUser> list = ApiResponseParser.parseActivityBookedUserList(response);
					// A null list counts as system_error, while an empty list still counts as
					// success.
					if (list == null) {
						bundle.putBoolean("system_error", true);
					} else {
						bundle.putBoolean("success", true);
						TempDataBundle.putTemporary(bundle, list);
					}
				} catch (Exception e) {
					bundle.putBoolean("system_error", true);
				}
			} else if (state == ResultState.FILTER_STATE.getValue()) {
				bundle.putBoolean("system_tip", true);
			} else {
				// Non-empty server text becomes tip with other_tip; empty text or a parse
				// exception gives system_error.
				try {
					String content = ApiResponseParser.getContent(response);
					if (StringUtils.isNotEmpty(content)) {
						bundle.putString("tip", content);
						bundle.putBoolean("other_tip", true);
					} else {
						bundle.putBoolean("system_error", true);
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
			break;
		}

	}

}
