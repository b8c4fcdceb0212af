/*
 * Opens the topic detail screen for the topic in a FollowContent when the outer area of a 401 row
 * is tapped.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.FollowContent;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class FollowTopicClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final FollowContent followContent;
	
	FollowTopicClickListener(ChatMessageAdapter adapter,
			FollowContent followContent) {
		this.adapter = adapter;
		this.followContent = followContent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				TopicDetailActivity.class);
		// Ids are sent as strings built by concatenation, while the channel type and the fixed
		// type 1 go as their own values.
		intent.putExtra("channelId", "" + followContent.getChannelId());
		intent.putExtra("channelName",followContent.getChannelName());
		intent.putExtra("topicId", "" + followContent.getTopicId());
		intent.putExtra("topicType", followContent.getChannelType());
		intent.putExtra("type", 1);
		adapter.context
				.startActivity(intent);
		
	}

}
