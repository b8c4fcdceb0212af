/*
 * On click, queues a TopicTask2 on the thread pool with the captured topic, a message and the UI
 * handler, then dismisses the share popup without waiting for the task.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.task.TopicTask2;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;

class TopicRewardClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	private final Topic topic;
	TopicRewardClickListener(TopicDetailActivity paramActivity ,
			Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}
	@Override
	public void onClick(View arg0) {
		// The message is the reply input's text unless that text is blank, in which case the
		// default 表现良好，该赏就赏。 is sent.
		ThreadPool
				.execute(new TopicTask2(
						this.topic,
						StringUtils.isNotBlank(this.activity.replyInput.getText().toString()) ? this.activity.replyInput
								.getText().toString() : "表现良好，该赏就赏。",
						this.activity.uiHandler));
		this.activity.dismissSharePopup();
	}
}
