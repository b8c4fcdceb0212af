/*
 * Sends one channel modification request with a user id, token and extra value. It then posts
 * message 1 to a weakly held ChannelIntroHandler, carrying the Bundle that ResponseStateUtil
 * filled from the reply.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.ChannelIntroHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.ChannelUrls;

import java.lang.ref.WeakReference;

public class SimpleRequestTask implements Runnable{
    private WeakReference<ChannelIntroHandler> callbackRef;
	private String token;
	private Long userId;
	private String extra;
	
	public SimpleRequestTask(Long userId, String token, String extra, ChannelIntroHandler handler){
		this.userId = userId;
		this.token = token;
		this.extra = extra;
		this.callbackRef = new WeakReference<ChannelIntroHandler>(handler);
	}

	@Override
	public void run() {
			Bundle bundle = new Bundle();
			String result = ChannelUrls.modifyChannel(userId, token, extra);
			// Success adds nothing beyond whatever parseResponseCode put in the Bundle; only the
			// OTHER state adds the server's text as resultContent. If the handler has been
			// collected, the reply is dropped.
			int parseCode = ResponseStateUtil.parseResponseCode(result,bundle);
			if(ResultState.SUCCESS_STATE.getValue() == parseCode){
			}else if(ResultState.OTHER_STATE.getValue() == parseCode){
			     bundle.putString("resultContent", ApiResponseParser.getContent(result));
			}
			ChannelIntroHandler callback = callbackRef.get();
			if(callback != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				message.setData(bundle);
				callback.sendMessage(message);
			}
		}

  }
