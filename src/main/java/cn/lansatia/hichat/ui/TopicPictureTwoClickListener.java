/*
 * Click handler for the picture at index 2 of the topic captured at construction.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicPictureTwoClickListener implements View.OnClickListener {
	private final Topic topic;
	private final TopicDetailActivity activity;

	TopicPictureTwoClickListener(TopicDetailActivity paramActivity,Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}

	@Override
	public void onClick(View paramView) {
		// Opens the pager at index 2 over all of the topic's pictures, copied into a String array
		// the size of the list.
		this.activity.openImagePager(2, this.topic.getPictures().toArray(
				new String[this.topic.getPictures().size()]));
	}
}
