/*
 * Runs one of two channel requests, selected by operation: 0 creates a channel from the full
 * parameter set, and 1 checks the channel name held in content. Both sort the response the same
 * way into success, system_tip, other_tip with tip text, or system_error flags in a Bundle. The
 * bundle goes to a weakly held ChannelCreateHandler as message 0 or 1, matching the operation. Any
 * other operation value does nothing.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.ChannelCreateHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.ChannelUrls;

import java.lang.ref.WeakReference;

public class ServiceCallTask implements Runnable {
	private WeakReference<ChannelCreateHandler> handler;
	
	private Long userId;
	private Long friendId;
	private String content;
	private String remark;
	private int kind;
	private String title;
	private Integer level;
	private int pageIndex;
	
	private int operation; // 0: create channel, 1: verify channel name. 
	
	public ServiceCallTask(ChannelCreateHandler handler, Long userId, Long friendId, String content, String remark, int kind,
			String title, Integer level, int pageIndex, int operation) {
		this.handler = new WeakReference<ChannelCreateHandler>(handler);
		this.userId = userId;
		this.friendId = friendId;
		this.content = content;
		this.remark = remark;
		this.kind = kind;
		this.title= title;
		this.level = level;
		this.pageIndex = pageIndex;
		
		this.operation = operation;
	}
	
	/**
	 * Only userId, content and operation are set here; friendId, remark, title and level stay
	 * null, and kind and pageIndex stay 0.
	 */
	public ServiceCallTask(ChannelCreateHandler handler, Long userId, String content, int operation) {
		this.handler = new WeakReference<ChannelCreateHandler>(handler);
		this.userId = userId;
		this.content = content;
		this.operation = operation;
	}

	@Override
	public void run() {
		switch (operation) {
		case 0:
			// content is sent here as the channel content, while in case 1 the same field carries
			// the name to verify.
			String jsonContent = ChannelUrls.createChannel(userId, friendId, content, remark, kind, title, level, pageIndex);
			Bundle data = new Bundle();
			int statecode = ResponseStateUtil.parseResponseCode(jsonContent, data);
			if (statecode == ResultState.SUCCESS_STATE.getValue()) {
				// Success carries only the flag; no payload is parsed from the response.
				data.putBoolean("success", true);
			} else if (statecode == ResultState.FILTER_STATE.getValue()) {
				data.putBoolean("system_tip", true);
			} else {
				try {
					String result = ApiResponseParser.getContent(jsonContent);
					if (StringUtils.isEmpty(result)) {
						data.putBoolean("system_error", true);
					} else {
						data.putBoolean("other_tip", true);
						data.putString("tip", result);
					}
				} catch (Exception e) {
					data.putBoolean("system_error", true);
				}
			}
			
			ChannelCreateHandler myHandler = handler.get();
			if (myHandler != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.what = 0;
				msg.setData(data);
				myHandler.sendMessage(msg);
			}
			
			break;
		case 1:
			// jsonContent, data, statecode and myHandler were declared in case 0; they are in
			// scope for the whole switch, so this case only assigns them.
			jsonContent = ChannelUrls.verifyChannelName(userId, content);
			data = new Bundle();
			statecode = ResponseStateUtil.parseResponseCode(jsonContent, data);
			if (statecode == ResultState.SUCCESS_STATE.getValue()) {
				data.putBoolean("success", true);
			} else if (statecode == ResultState.FILTER_STATE.getValue()) {
				data.putBoolean("system_tip", true);
			} else {
				try {
					String result = ApiResponseParser.getContent(jsonContent);
					// A blank content text is reported as system_error instead of as an empty tip.
					if (StringUtils.isEmpty(result)) {
						data.putBoolean("system_error", true);
					} else {
						data.putBoolean("other_tip", true);
						data.putString("tip", result);
					}
				} catch (Exception e) {
					data.putBoolean("system_error", true);
				}
			}
			
			myHandler = handler.get();
			if (myHandler != null) {
				Message msg = MessageFactory.obtainMessage();
				// what 1 lets the handler tell a name-check result apart from a create result,
				// which uses what 0.
				msg.what = 1;
				msg.setData(data);
				myHandler.sendMessage(msg);
			}
			break;
		}
	}

	
}
