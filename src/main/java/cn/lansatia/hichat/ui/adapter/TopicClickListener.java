/*
 * Opens the topic detail screen for a message resource. It passes the topic name as the channel
 * name, the content id as the topic id, and type 1, with a page type of greet or chat that follows
 * the adapter's chat type.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class TopicClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessageResource resource;
	TopicClickListener(ChatMessageAdapter2 adapter,
			ChatMessageResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
		intent.putExtra("channelName", resource.getTopicName());
		intent.putExtra("topicId", resource.getContentId());
		// Any chat type other than greet maps to the chat page type.
		if (GreetStage.GREET.getValue() == adapter.chatType) {
			intent.putExtra("topicType", ActivityPageType.GREET.getValue());
		} else {
			intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
		}
		// The type extra is fixed at 1 for every resource this listener opens.
		intent.putExtra("type", 1);
		adapter.context.startActivity(intent);
}
}
