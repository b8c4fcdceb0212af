/*
 * If a topic is loaded, passes it to ChatHelper.sendTopicAsChat together with the activity, the
 * TOPICDETAILACTIVITY name and the activity's openType. Otherwise the click does nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.util.ChatHelper;

class TopicShareClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicShareClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		if (this.activity.topic != null)
			ChatHelper.sendTopicAsChat(this.activity,
					ActivityClassName.TOPICDETAILACTIVITY.getActivityName(),
					this.activity.topic, this.activity.openType);
	}
}
