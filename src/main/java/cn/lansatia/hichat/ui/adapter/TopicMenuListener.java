package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Topic;

/**
 * A click listener that reports a topic and then dismisses the adapter's popup.
 */
class TopicMenuListener implements OnClickListener {
	final TopicListAdapter adapter;
	final Topic topic;

	/**
	 * Creates a topic action listener with the given adapter and topic.
	 */
	TopicMenuListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Reports the topic and dismisses the popup.
	 */
	@Override
	public void onClick(View v) {
		// Same order as the report listener: the report runs first, then the adapter's popup is
		// closed.
		adapter.reportTopic(topic);
		adapter.dismissMorePopup();
	}

}
