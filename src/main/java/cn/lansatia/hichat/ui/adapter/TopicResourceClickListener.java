package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.TopicDetailActivity;

/**
 * Opens the topic detail screen for a message resource. It passes the content id as the topic id
 * and type 1, with a greet or chat page type taken from the adapter's chat type.
 */
class TopicResourceClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessageResource resource;

	TopicResourceClickListener(ChatMessageAdapter2 adapter,
			ChatMessageResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
		// When StringUtils.isNotEmpty rejects the topic name, an empty string is sent as the
		// channel name instead, so the extra never carries the rejected value.
		intent.putExtra(
				"channelName",
				StringUtils.isNotEmpty(resource.getTopicName()) ? resource
						.getTopicName() : "");
		intent.putExtra("topicId", resource.getContentId());
		// Only the greet chat type yields the greet page type; all others yield chat.
		if (GreetStage.GREET.getValue() == adapter.chatType) {
			intent.putExtra("topicType", ActivityPageType.GREET.getValue());
		} else {
			intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
		}
		intent.putExtra("type", 1);
		adapter.context.startActivity(intent);
	}
}
