/*
 * Runs one of two circle requests for the current user on a worker thread, chosen by the
 * constructor used, and posts the outcome to a weakly held CircleGuideHandler. Mode 1 lists up to
 * 50 circles and sends what 1 with a CircleGuideVo attached through TempDataBundle. Mode 2 joins
 * the given circles and sends what 2. Mode 2 also tracks a ConnectAction state under a lock, so
 * another thread can cancel through setState(DISCONNECTBYUSER) before the request starts or before
 * its reply is sent. Every reply Bundle carries "resultState", and "resultContent" when the result
 * is OTHER_STATE.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ConnectAction;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.CircleGuideVo;
import cn.lansatia.hichat.common.handler.CircleGuideHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.CircleApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class CircleLoadTask implements Runnable {

	private WeakReference<CircleGuideHandler> activity;
	// 1: load the circle guide, 2: join the given circles
	private int mode;
	private List<Circle> circles;
	/**
	 * Stays at -1 in mode 1; mode 2 starts at START and moves to CONNECTAPP when its request
	 * begins.
	 */
	private int state = -1;
	/**
	 * Guards state between the worker thread and any thread calling getState or setState.
	 */
	private String lock = "";

	public CircleLoadTask(CircleGuideHandler activity) {
		this.activity = new WeakReference<CircleGuideHandler>(activity);
		mode = 1;
	}

	public CircleLoadTask(CircleGuideHandler activity, List<Circle> circles) {
		mode = 2;
		this.activity = new WeakReference<CircleGuideHandler>(activity);
		this.circles = circles;
		state = ConnectAction.START.getValue();
	}

	@Override
	public void run() {
		User self = HiApplcation.getInstance().getCurrentUser();
		switch (mode) {
		case 1:
			loadCircleGuide(self.getId());
			break;
		case 2:
			updateCircles(self.getId(), circles);
			break;
		default:
			break;
		}

	}

	public int getState() {
		synchronized (lock) {
			return state;
		}
	}

	public void setState(int state) {
		synchronized (lock) {
			this.state = state;
		}
	}

	/**
	 * With an empty userId no request is made and the null response goes to ResponseStateUtil,
	 * which then decides the result. A parse exception on success replaces "resultType" with the
	 * Error code, and the Bundle then carries no CircleGuideVo.
	 */
	private void loadCircleGuide(String userId) {
		String responseStr = null;
		Bundle data = new Bundle();
		if (StringUtils.isNotEmpty(userId)) {
			responseStr = CircleApi.listAllCircles(userId, null, 50, true);
		}
		CircleGuideVo circleGuideVo = new CircleGuideVo();
		int result = ResponseStateUtil.parseResponseCode(responseStr, data);
		data.putInt("resultState", result);
		if (result == ResultState.SUCCESS_STATE.getValue().intValue()) {
			try {
				List<Circle> circles = ApiResponseParser
						.parseCircleList(responseStr);
				if (circles != null) {
					circleGuideVo.setCircles(circles);
					TempDataBundle.putTemporary(data, circleGuideVo);
				}
			} catch (Exception e) {
				data.putInt("resultType",
						ApiResultCode.Error.getCode());
			}
		}
		if (result == ResultState.OTHER_STATE.getValue().intValue()) {
			data.putString("resultContent",
					ApiResponseParser.getContent(responseStr));
		}
		CircleGuideHandler circleGuideHandler = activity.get();
		if (circleGuideHandler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 1;
			message.setData(data);
			circleGuideHandler.sendMessage(message);
		}
	}

	/**
	 * The cancel check and the move to CONNECTAPP share one lock, so a cancel is either seen here
	 * and the request skipped, or it arrives later and is caught by the getState check before
	 * sending.
	 */
	private void updateCircles(String userId, List<Circle> joinCircleList) {
		Bundle data = new Bundle();
		String responseStr = null;
		boolean cancelled;
		synchronized (lock) {
			cancelled = state == ConnectAction.DISCONNECTBYUSER.getValue();
			if (!cancelled) state = ConnectAction.CONNECTAPP.getValue();
		}
		if (!cancelled) {
			if (StringUtils.isNotEmpty(userId)) {
				responseStr = CircleApi.joinCircles(userId, joinCircleList);	
			}
			int result = ResponseStateUtil.parseResponseCode(responseStr, data);
			data.putInt("resultState", result);
			if (result == ResultState.OTHER_STATE.getValue().intValue()) {
				data.putString("resultContent", ApiResponseParser.getContent(responseStr));
			}
			CircleGuideHandler circleGuideHandler = activity.get();
			if (circleGuideHandler != null
					&& getState() != ConnectAction.DISCONNECTBYUSER.getValue()) {
				Message message = MessageFactory.obtainMessage();
				message.what = 2;
				message.setData(data);
				circleGuideHandler.sendMessage(message);
			}
		}
	}

}
