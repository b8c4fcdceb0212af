/*
 * Click handler that toggles the share window for the topic captured at construction, not for the
 * activity's current topic field.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicDetailRefreshClickListener implements View.OnClickListener {
	private final TopicDetailActivity activity;
	private final Topic topic;
	TopicDetailRefreshClickListener(TopicDetailActivity paramActivity ,
			Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}
	@Override
	public void onClick(View paramView) {
		this.activity.toggleShareWindow(this.topic);
	}
}
