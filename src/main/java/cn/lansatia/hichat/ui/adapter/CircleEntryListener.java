package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.ui.circle.CircleDetailActivity;

/**
 * A click listener that opens the circle the topic belongs to.
 */
class CircleEntryListener implements OnClickListener {
	final TopicListAdapter adapter;
	final Topic topic;

	/**
	 * Creates a topic action listener with the given adapter and topic.
	 */
	CircleEntryListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	/**
	 * Opens the circle detail page.
	 */
	@Override
	public void onClick(View v) {
		Intent circleIntent = new Intent(adapter.context, CircleDetailActivity.class);
		// The circle id and name are read from the topic at click time and stored under the keys
		// "circleId" and "circleName".
		circleIntent.putExtra("circleId", topic.getCircleId());
		circleIntent.putExtra("circleName", topic.getCircleName());
		adapter.context.startActivity(circleIntent);
	}

}
