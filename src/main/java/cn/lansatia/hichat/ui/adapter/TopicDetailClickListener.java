/*
 * Opens the topic detail screen when a message resource is clicked. The topic name becomes the
 * channel name, the content id the topic id, and type is always 1. The page type is greet only for
 * the greet chat type.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class TopicDetailClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessageResource resource;
	TopicDetailClickListener(ChatMessageAdapter2 adapter,
			ChatMessageResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
		intent.putExtra("channelName", resource.getTopicName());
		intent.putExtra("topicId", resource.getContentId());
		// Every non-greet chat type, whatever its value, is sent as the chat page type.
		if (GreetStage.GREET.getValue() == adapter.chatType) {
			intent.putExtra("topicType", ActivityPageType.GREET.getValue());
		} else {
			intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
		}
		intent.putExtra("type", 1);
		adapter.context.startActivity(intent);
}
}
