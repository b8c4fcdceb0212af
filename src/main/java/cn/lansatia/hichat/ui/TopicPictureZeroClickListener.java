/*
 * Click handler for the picture at index 0 of the topic captured at construction.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicPictureZeroClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	private final Topic topic;
	TopicPictureZeroClickListener(TopicDetailActivity paramActivity,
			Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}
	@Override
	public void onClick(View paramView) {
		// Opens the pager at index 0 over all of the topic's pictures, copied into a String array
		// the size of the list.
		this.activity.openImagePager(0, topic.getPictures().toArray(
				new String[topic.getPictures().size()]));
	}
}
