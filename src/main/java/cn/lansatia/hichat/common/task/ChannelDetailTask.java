/*
 * Fetches one channel's details on a background thread and reports the outcome to a
 * ChannelDetailHandler as message 0. run() requests the channel info and sorts the response code
 * into success, filter or other. It records the outcome in a Bundle as boolean flags (success,
 * system_error, system_tip, other_tip), plus either the parsed detail or a tip string. The handler
 * is held weakly, so the result is dropped if the handler has been collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ChannelDetail;
import cn.lansatia.hichat.common.handler.ChannelDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ChannelUrls;

import java.lang.ref.WeakReference;

public class ChannelDetailTask implements Runnable {
	
	/**
	 * Held weakly so that a pending task does not keep the handler reachable; it is dereferenced
	 * once, just before sending.
	 */
	private WeakReference<ChannelDetailHandler> handler;
	private Long channelId;
	private Long userId;
	
	public ChannelDetailTask(ChannelDetailHandler handler, Long channelId, Long userId) {
		this.handler = new WeakReference<ChannelDetailHandler>(handler);
		this.channelId = channelId;
		this.userId = userId;
	}

	@Override
	public void run() {
		String jsonContent = ChannelUrls.getChannelInfo(channelId, userId);
		Bundle data = new Bundle();
		int statecode = ResponseStateUtil.parseResponseCode(jsonContent, data);
		if (statecode == ResultState.SUCCESS_STATE.getValue()) {
			try {
				ChannelDetail detail = ApiResponseParser.parseChannelDetail(jsonContent);
				if (detail == null) {
					data.putBoolean("system_error", true);
				} else {
					data.putBoolean("success", true);
					// The parsed detail is attached through TempDataBundle rather than as a typed
					// Bundle value.
					TempDataBundle.putTemporary(data, detail);
				}
			} catch (Exception e) {
				data.putBoolean("system_error", true);
			}
		} else if (statecode == ResultState.FILTER_STATE.getValue()) {
			data.putBoolean("system_tip", true);
		} else {
			try {
				String result = ApiResponseParser.getContent(jsonContent);
				// A response that is neither success nor filter and has no content text is
				// reported as system_error, not as an empty tip.
				if (StringUtils.isEmpty(result)) {
					data.putBoolean("system_error", true);
				} else {
					data.putString("tip", result);
					data.putBoolean("other_tip", true);
				}
			} catch (Exception e) {
				data.putBoolean("system_error", true);
			}
		}
		
		ChannelDetailHandler myHandler = handler.get();
		if (myHandler != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 0;
			msg.setData(data);
			myHandler.sendMessage(msg);
		}
	}

}
