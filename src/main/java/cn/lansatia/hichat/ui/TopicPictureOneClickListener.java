/*
 * Click handler for the picture at index 1 of the topic captured at construction.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicPictureOneClickListener implements View.OnClickListener {
	private final Topic topic;
	private final TopicDetailActivity activity;

	TopicPictureOneClickListener(TopicDetailActivity paramActivity,Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}

	@Override
	public void onClick(View paramView) {
		// Opens the pager at index 1 over all of the topic's pictures, copied into a String array
		// the size of the list.
		this.activity.openImagePager(1, this.topic.getPictures().toArray(
				new String[this.topic.getPictures().size()]));
	}
}
