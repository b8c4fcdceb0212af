package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Topic;

/**
 * A click listener that displays the second topic picture in image pager.
 */
class PictureSecondListener implements OnClickListener {
	final TopicListAdapter adapter;
	final Topic topic;

	/**
	 * Creates a picture listener with the given adapter and topic.
	 */
	PictureSecondListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Shows the second topic picture in the pager.
	 */
	@Override
	public void onClick(View v) {
		// Same array as the first-picture listener, but opened at index 1, so the topic needs at
		// least two pictures.
		adapter.openImagePager(1,topic.getPictures().toArray(new String[topic.getPictures().size()]));
	}

}
