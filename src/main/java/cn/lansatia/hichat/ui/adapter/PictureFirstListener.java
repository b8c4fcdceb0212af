package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Topic;

/**
 * A click listener that displays the first topic picture in image pager.
 */
class PictureFirstListener implements OnClickListener {
	final TopicListAdapter adapter;
	final Topic topic;

	/**
	 * Creates a picture listener with the given adapter and topic.
	 */
	PictureFirstListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Shows the first topic picture in the pager.
	 */
	@Override
	public void onClick(View v) {
		// Passes every picture as an array with start index 0. For example, three pictures give a
		// length-3 array opened at index 0.
		adapter.openImagePager(0,topic.getPictures().toArray(new String[topic.getPictures().size()]));
	}

}
