/*
 * Opens the topic detail screen for the topic in a SexFollowContent when the outer area of a 403
 * row is tapped.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.SexFollowContent;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class SexFollowTopicClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final SexFollowContent sexFollowContent;
	
	SexFollowTopicClickListener(ChatMessageAdapter adapter,
			SexFollowContent sexFollowContent) {
		this.adapter = adapter;
		this.sexFollowContent =sexFollowContent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				TopicDetailActivity.class);
		// Ids are sent as strings built by concatenation, while the fixed type 1 and the channel
		// type go as their own values, the same extras the 401 topic tap sends.
		intent.putExtra("channelId", ""+sexFollowContent.getChannelId());
		intent.putExtra("channelName",sexFollowContent.getChannelName());
		intent.putExtra("topicId", ""+sexFollowContent.getTopicId());
		intent.putExtra("type", 1);
		intent.putExtra("topicType",sexFollowContent.getChannelType());
		adapter.context.startActivity(intent);
	}

}
