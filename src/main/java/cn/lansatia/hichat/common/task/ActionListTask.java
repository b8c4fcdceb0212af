/*
 * Fetches one page of activity entries from one of three listing endpoints on a worker thread, or
 * in mode 3 just sends a bare notice after a pause. The result goes to an ActivityListHandler as a
 * Message. The handler is held weakly, so if it has been collected the result is dropped without
 * error. For the fetch modes, the response state decides which flag is set: success, system_tip,
 * other_tip with tip text, or system_error. On success the merged list goes through TempDataBundle
 * rather than being placed in the Bundle directly.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.vo.ActionVo;
import cn.lansatia.hichat.common.handler.ActivityListHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ActivityUrls;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActionListTask implements Runnable {

	/**
	 * Weak so that a pending task does not keep the handler, and what it references, alive; get()
	 * is checked before each send.
	 */
	private WeakReference<ActivityListHandler> handler;
	private Long userId;
	private Long targetId;
	private Long activityId;
	private boolean isUp;
	/**
	 * 0 lists discovery, 1 lists area discovery using firstParam and secondParam, 2 lists by
	 * circle using activityId, and 3 only waits and notifies. Any other value makes run() do
	 * nothing.
	 */
	private int mode;
	private int pageNo;
	private String firstParam;
	private String secondParam;

	/**
	 * Leaves firstParam and secondParam null, so it supplies what modes 0 and 2 read.
	 */
	public ActionListTask(ActivityListHandler handler, Long userId, Long activityId, Long targetId, boolean isUp,
			int pageNo, int mode) {
		this.userId = userId;
		this.targetId = targetId;
		this.isUp = isUp;
		this.mode = mode;
		this.pageNo = pageNo;
		this.activityId = activityId;
		this.handler = new WeakReference<ActivityListHandler>(handler);
	}

	/**
	 * Supplies the two area parameters read by mode 1; activityId stays null here.
	 */
	public ActionListTask(ActivityListHandler handler, String firstParam, String secondParam, Long userId,
			Long targetId, boolean isUp, int pageNo, int mode) {
		this.userId = userId;
		this.targetId = targetId;
		this.isUp = isUp;
		this.pageNo = pageNo;
		this.handler = new WeakReference<ActivityListHandler>(handler);
		this.secondParam = secondParam;
		this.firstParam = firstParam;
		this.mode = mode;
	}

	/**
	 * Sets only the mode, which is all mode 3 reads.
	 */
	public ActionListTask(ActivityListHandler handler, int mode) {
		this.handler = new WeakReference<ActivityListHandler>(handler);
		this.mode = mode;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
		case 1:
		case 2:
			// The outer cases limit mode to 0, 1 or 2, so the inner switch always replaces this
			// empty value.
			String response = "";
			switch (mode) {
			case 0:
				response = ActivityUrls.listDiscovery(userId, targetId, isUp, pageNo);
				break;
			case 1:
				response = ActivityUrls.listAreaDiscovery(userId, targetId, firstParam, secondParam, isUp, pageNo);
				break;
			case 2:
				response = ActivityUrls.listByCircle(userId, activityId, targetId, isUp, pageNo);
				break;
			}

			Bundle bundle = new Bundle();
			// Echoed back so the handler can tell which kind of page request this result answers.
			bundle.putBoolean("isUp", isUp);
			int state = ResponseStateUtil.parseResponseCode(response, bundle);
			if (state == ResultState.SUCCESS_STATE.getValue()) {
				try {
					ActionVo vo = ApiResponseParser.parseActionVo(response);
					// 推荐列表在前，其余活动追加在后
					List list = vo.getRecommend();
					List<Action> tmp = vo.getActions();
					if (list != null) {
						if (tmp != null) {
							list.addAll(tmp);
						}
					} else {
						list = tmp;
					}
					if (vo == null) {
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
				// For any other state, a non-empty server message becomes the tip; an empty
				// message or a parse exception is reported as system_error.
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

			ActivityListHandler handler1 = handler.get();
			if (handler1 != null) {
				Message msg = MessageFactory.obtainMessage();
				// what 0 marks a list result, while mode 3 below uses what 1.
				msg.what = 0;
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}
			break;
		case 3:// 延时后仅发送通知
			// Left empty, so the message carries only its what code.
			bundle = new Bundle();
			try {
				// A half-second pause; an interrupt only cuts the wait short, and the notice is
				// still sent.
				Thread.sleep(500);
			} catch (InterruptedException e1) {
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
