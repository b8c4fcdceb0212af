package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.IntentNavigator;

/**
 * A click listener that opens a topic with the adapter's source info.
 */
class TopicShareListener implements OnClickListener {
	final TopicListAdapter adapter;
	final Topic topic;

	/**
	 * Creates a topic action listener with the given adapter and topic.
	 */
	TopicShareListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Opens the topic.
	 */
	@Override
	public void onClick(View v) {
		// The adapter's source and source type are read when the click happens, not when this
		// listener was built.
		IntentNavigator.openTopic(this.adapter.context, topic, this.adapter.source,this.adapter.sourceType);
	}

}
