package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Topic;

/**
 * A click listener that reports a topic and then dismisses the adapter's popup.
 */
class TopicActionListener implements OnClickListener {
	/**
	 * The report action and the popup to close both belong to this adapter.
	 */
	final TopicListAdapter adapter;
	final Topic topic;

	/**
	 * Creates a topic action listener with the given adapter and topic.
	 */
	TopicActionListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Reports the topic and dismisses the popup.
	 */
	@Override
	public void onClick(View v) {
		// The report call runs first, and the popup closes only after it returns.
		adapter.reportTopic(topic);
		adapter.dismissMorePopup();
	}

}
