/*
 * Runs one page request for a channel list off the calling thread and reports back through a
 * ChannelMoreHandler that it holds weakly. run first checks connectivity, then picks the newest or
 * the recommended listing by listType. It lets ResponseStateUtil classify the reply into a Bundle
 * and parses the items on success, then posts message 1 with that Bundle. Without a network it
 * posts an empty message 2 after 500 ms.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.handler.ChannelMoreHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.ui.channel.ChannelMoreActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChannelListTask2 implements Runnable{
	/**
	 * Held weakly so a pending task does not keep the handler alive; if the handler has been
	 * collected, the result is dropped.
	 */
	private WeakReference<ChannelMoreHandler> callbackRef;
	
	private String key;
	private Long channelId;
	private Boolean isUp;
	private Integer page;
	private int listType;
	
	public ChannelListTask2(String key, Long channelId, Boolean isUp, Integer page, ChannelMoreHandler handler, int listType) {
		this.key = key;
		this.channelId = channelId;
		this.isUp = isUp;
		this.page = page;
		this.callbackRef = new WeakReference<ChannelMoreHandler>(handler);
		this.listType = listType;
	}
	
	@Override
	public void run() {
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			Bundle bundle = new Bundle();
			String result = null;

			// TYPE_MINE asks for the newest listing and TYPE_OTHER for the recommended one; both
			// take the same key, channel id as text, direction and page.
			if(listType == ChannelMoreActivity.TYPE_MINE){
				result = ChannelUrls.listChannelsByNewest(key, channelId + "", isUp, page);
			}else if(listType == ChannelMoreActivity.TYPE_OTHER){
				result = ChannelUrls.listChannelsByRecommend(key, channelId + "", isUp, page);
			}
			
			int parseCode = ResponseStateUtil.parseResponseCode(result, bundle);
			
			if (ResultState.SUCCESS_STATE.getValue() == parseCode) {
				try {
					List<ChannelSimpleVo> items = ApiResponseParser.parseChannelSimpleList(result);
					TempDataBundle.putTemporary(bundle, items);
					// Echoes isUp back so the handler knows which request direction this reply
					// answers.
					bundle.putBoolean("runIsUp", this.isUp);
					if (items != null && items.size() > 0) {
						bundle.putBoolean("hasResult", true);
					} else {
						bundle.putBoolean("hasResult", false);
					}
				} catch (Exception e) {
					// A parse failure is reported only through resultType, and hasResult is left
					// unset.
					bundle.putInt("resultType", ApiResultCode.Error.getCode());
				}
			} else if (ResultState.OTHER_STATE.getValue() == parseCode) {
				bundle.putString("resultContent",
						ApiResponseParser.getContent(result));
			}
			
			ChannelMoreHandler handler = callbackRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				message.setData(bundle);
				handler.sendMessage(message);
			}
		} else {
			ChannelMoreHandler handler = callbackRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 2;
				handler.sendMessageDelayed(message, 500);
			}
		}
	}

}
