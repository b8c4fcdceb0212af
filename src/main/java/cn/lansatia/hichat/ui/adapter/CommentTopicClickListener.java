/*
 * Opens the topic detail screen for the topic of a TopicComment when the row's outer area is
 * tapped, passing channel and topic ids as strings plus the channel name, the channel type and a
 * fixed type of 1.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.TopicComment;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class CommentTopicClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final TopicComment comment;
	
	CommentTopicClickListener(ChatMessageAdapter adapter,
			TopicComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				TopicDetailActivity.class);
		intent.putExtra("channelId", "" + comment
				.getChannelId());
		intent.putExtra("channelName",
				comment
						.getChannelName());
		intent.putExtra("topicId", "" + comment
				.getTopicId());
		intent.putExtra("type", 1);
		intent.putExtra("topicType",
				comment.getChannelType());
		adapter.context.startActivity(intent);
	}
}
