package cn.lansatia.hichat.common.task;

import cn.lansatia.hichat.service.TopicApi;

/**
 * Reports an action on a topic; action type 6 is sent as 8.
 */
public class DelayedRequestTask implements Runnable {

	private long topicId;
	private int actionType;
	private String extra;

	/**
	 * Action type 6 is sent as 8; all other types are sent unchanged.
	 */
	public DelayedRequestTask(long topicId, int actionType, String extra) {
		this.topicId = topicId;
		this.actionType = actionType;
		this.extra = extra;
		if (actionType == 6) {
			this.actionType = 8;
		}
	}

	@Override
	public void run() {
		TopicApi.informTopic(topicId, actionType, extra);
	}

}
