/*
 * When the device has network, asks ActivityUrls.listMyActivities for actions between userId and
 * peerId, passing isUp and a fixed 20. It turns the reply into a Bundle carrying one of the
 * success, system_error, system_tip or other_tip flags and posts it to the handler as what 0.
 * Without network it posts an empty what 1 message after 500 ms instead. The handler is held
 * weakly, so the result is dropped if the handler has been collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.handler.MyActivityListHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ActivityUrls;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActionFetchTask implements Runnable {
	
	private WeakReference<MyActivityListHandler> handlerRef;
	
	private Long userId;
	
	private Long peerId;
	
	private Boolean isUp;
	
	public ActionFetchTask(MyActivityListHandler handler, Long userId, Long peerId, Boolean isUp){
		handlerRef = new WeakReference<MyActivityListHandler>(handler);
		this.userId = userId;
		this.peerId = peerId;
		this.isUp = isUp;
	}

	@Override
	public void run() {
		if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())){
			String responseString = ActivityUrls.listMyActivities(userId, peerId, isUp, 20);
			Bundle data = new Bundle();
			// isUp is echoed so the receiver knows which direction the request used.
			data.putBoolean("isUp", isUp);
			int resultState = ResponseStateUtil.parseResponseCode(responseString, data);
			
			if(resultState == ResultState.SUCCESS_STATE.getValue()){
				try {
					List<Action> actionList = ApiResponseParser.parseActionList(responseString);
					// A null list and a parse exception both end up as system_error, while an
					// empty list still counts as success.
					if(actionList == null){
						data.putBoolean("system_error", true);
					} else {
						data.putBoolean("success", true);
						// The list travels through TempDataBundle rather than as a Bundle value.
						TempDataBundle.putTemporary(data, actionList);
					}
				} catch (Exception e) {
					data.putBoolean("system_error", true);
					
				}
			} else if (resultState == ResultState.FILTER_STATE.getValue()) {
				data.putBoolean("system_tip", true);
			} else {
				// For any other state, non-empty server content is shown as a tip. Blank content,
				// or a failure reading it, falls back to system_error.
				try {
					String content = ApiResponseParser.getContent(responseString);
					if(StringUtils.isNotEmpty(content)){
						data.putString("tip", content);
						data.putBoolean("other_tip", true);
					} else {
						data.putBoolean("system_error", true);
					}
				} catch (Exception e) {
					data.putBoolean("system_error", true);
				}
			}
			
			MyActivityListHandler handler = handlerRef.get();
			if(handler != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 0;
				message.setData(data);
				handler.sendMessage(message);
			}			
		} else {
			// no network: notify the handler after a short delay
			MyActivityListHandler handler = handlerRef.get();
			if(handler != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				handler.sendMessageDelayed(message, 500L);	
			}
		}
	}

}
