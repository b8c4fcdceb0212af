/*
 * Loads topics for the current user in one of two modes, fixed by the constructor used. The
 * four-argument form fetches cared topics from TopicApi, caches them in ChatDatabase under the
 * MYCARE tab and posts what 1. The five-argument form reads topics from the local ChatDatabase
 * only and posts what 2. Both modes echo isUp as runIsUp and mark an empty result with hasResult
 * false.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.FeedTab;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.TopicHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.TopicApi;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class TopicLoadTask implements Runnable {
	
	private final int MODE_TOPICS = 1, MODE_CARED = 2;
	
	WeakReference<TopicHandler> handlerRef;
	
	String keyword;
	
	/**
	 * isFirst defaults to true and is sent only in MODE_TOPICS.
	 */
	boolean isUp, isFirst = true;
	
	int mode;
	
	/**
	 * Only loadTopics passes lastTopicId on; the cared-topics request ignores it.
	 */
	Long lastTopicId;
	
	public TopicLoadTask(TopicHandler handler, String keyword, boolean isUp, Long topicId){
		this.handlerRef = new WeakReference<TopicHandler>(handler);
		this.keyword = keyword;
		this.isUp = isUp;
		this.mode = MODE_CARED;
		this.lastTopicId = topicId;
	}
	
	public TopicLoadTask(TopicHandler handler, String keyword, boolean isUp, Long topicId, boolean isFirst){
		this.handlerRef = new WeakReference<TopicHandler>(handler);
		this.keyword = keyword;
		this.isUp = isUp;
		this.isFirst = isFirst;
		this.lastTopicId = topicId;
		this.mode = MODE_TOPICS;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		if(mode == MODE_CARED){
			loadCaredTopics(data);
		} else {
			loadTopics(data);
		}
	}
	
	private void loadCaredTopics(Bundle data){
		data.putBoolean("runIsUp", isUp);
		
		// The current user's id is passed as both of the first two arguments.
		String response = TopicApi.listTopicsByUser(HiApplcation.getInstance().getCurrentUser().getId(), HiApplcation.getInstance().getCurrentUser().getId(), keyword, isUp);
		int resultState = ResponseStateUtil.parseResponseCode(response, data);
		data.putInt("resultState", resultState);
		
		if(resultState == ResultState.OTHER_STATE.getValue()){
			data.putString("resultContent", ApiResponseParser.getContent(response));
		}
		
		// Parsing runs whatever the result state is. A null TopicVo leaves hasResult unset, so
		// neither value is present in that case.
		try {
			TopicVo topicVo = ApiResponseParser.parseTopicVo(response);
			if(topicVo != null ){
				if(topicVo.getTopicList()!=null && topicVo.getTopicList().size()>0){
					data.putBoolean("hasResult", true);
					TempDataBundle.putTemporary(data, topicVo);
					// Only a non-empty list is saved, so an empty or failed fetch writes nothing
					// to the MYCARE cache.
					ChatDatabase.INSTANCE.saveTopicListWithType(topicVo.getTopicList(), FeedTab.MYCARE.getValue());
				} else {
					data.putBoolean("hasResult", false);
				}
			}

		} catch (Exception ex) {
			// Errors here put ApiResultCode.Error under resultType, while loadTopics puts
			// ResultState.OTHER_STATE's value under the same key.
			data.putInt("resultType", ApiResultCode.Error.getCode());
		}
		
		TopicHandler handler = handlerRef.get();
		if(handler != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 1;
			message.setData(data);
			handler.sendMessage(message);
		}
	}
	
	private void loadTopics(Bundle data){
		data.putBoolean("runIsUp", isUp);
		data.putBoolean("isFirst", isFirst);
		try {
			// This path reads only the local store and makes no network request.
			List<Topic> topics = ChatDatabase.INSTANCE.listTopicsByCreator(HiApplcation.getInstance()
					.getCurrentUser().getId(), HiApplcation.getInstance().getCurrentUser()
					.getId(), lastTopicId);

			if(topics !=null && topics.size()>0){
				data.putBoolean("hasResult", true);
				// The Bundle needs a Serializable. If the returned list is not one, the cast
				// throws and the catch records resultType instead.
				data.putSerializable("topics", (Serializable) topics);
			} else {
				data.putBoolean("hasResult", false);
			}

		} catch (Exception ex) {
			data.putInt("resultType", ResultState.OTHER_STATE.getValue());
		}
		TopicHandler handler = handlerRef.get();
		if(handler != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 2;
			message.setData(data);
			handler.sendMessage(message);
		}
	}

}
