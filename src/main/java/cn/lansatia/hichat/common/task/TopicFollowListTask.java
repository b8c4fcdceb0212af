/*
 * Fetches one page of the users following a topic and posts the outcome to a TopicFollowsHandler
 * if it has not been collected. The bundle first gets whatever parseResponseState records. On
 * success the parsed list is attached through TempDataBundle with hasResult true and the paging
 * direction, a null list gives hasResult false, and a parse error sets resultType to the error
 * code. Each path sends one message, and none of them sets what.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.handler.TopicFollowsHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * query following subject for list
 */
public class TopicFollowListTask implements Runnable {

	private WeakReference<TopicFollowsHandler> viewRef;

	// identification information.
	private String keyword;

	// theme id
	private Long topicId;

	// page size
	private Integer pageSize;

	// paging direction
	private Integer upOrDown;

	// last follow user Id
	private Long lastId;

	/**
	 * Arguments are stored as given with no defaults filled in, so pageSize and the paging fields
	 * reach the API exactly as passed, nulls included.
	 */
	public TopicFollowListTask(TopicFollowsHandler handler, String keyword, Long topicId, Long lastId,
			Integer upOrDown, Integer pageSize) {
		this.keyword = keyword;
		this.viewRef = new WeakReference<TopicFollowsHandler>(handler);
		this.topicId = topicId;
		this.lastId = lastId;
		this.upOrDown = upOrDown;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		String json = null;
			// query the users following the topic
			json = TopicApi.listFollowedTopics(keyword, topicId, this.lastId, this.upOrDown, pageSize);
			if (ResponseStateUtil.parseResponseState(json, bundle)) {
				try {
					List<UserInfo> list = ApiResponseParser.parseFollowsVo(json).getTopicFollowList();	
					if (null == list) {
						bundle.putBoolean("hasResult", false);
						if (viewRef.get() != null) {
							Message msg = MessageFactory.obtainMessage();
							msg.setData(bundle);
							viewRef.get().sendMessage(msg);
						}
						return;
					}
					if (list != null) {
						bundle.putBoolean("hasResult", true);
						// Unboxes upOrDown; a null value throws inside the try and is reported as
						// an error reply instead.
						bundle.putInt("upOrDown", this.upOrDown);
						TempDataBundle.putTemporary(bundle, list);
					}
				} catch (Exception e) {
					bundle.putInt("resultType", ApiResultCode.Error.getCode());
					TopicFollowsHandler handler = viewRef.get();
					if (handler != null) {
						Message msg = MessageFactory.obtainMessage();
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					return;
				}
			}
			// Reached with a parsed list on success, or on any failed response, where the bundle
			// holds only the state fields that parseResponseState wrote.
			TopicFollowsHandler handler = viewRef.get();
			if (handler != null) {
				Message msg = MessageFactory.obtainMessage();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
	}
}
