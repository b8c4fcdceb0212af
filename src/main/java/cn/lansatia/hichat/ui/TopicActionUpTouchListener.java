/*
 * Touch handler that consumes every event and, on the up action only, toggles the share window for
 * the topic captured at construction.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicActionUpTouchListener implements View.OnTouchListener {

	private final TopicDetailActivity activity;
	private final Topic topic;
	TopicActionUpTouchListener(TopicDetailActivity paramActivity ,
			Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			// Returning true for down and move events as well keeps the gesture's later events,
			// including the up event, coming to this listener.
			return true;
		case 1:
			this.activity.toggleShareWindow(this.topic);
			return true;
		}
	}
}
