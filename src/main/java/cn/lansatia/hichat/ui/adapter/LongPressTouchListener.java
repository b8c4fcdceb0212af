/*
 * Detects a long press on a chat message by posting a check to the adapter's handler 600 ms after
 * touch down. Release and cancel clear the press state and remove pending callbacks, and release
 * also reports onAction. Every event is consumed.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import cn.lansatia.hichat.common.entity.ChatMessage;

class LongPressTouchListener implements View.OnTouchListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;
	boolean pressed;
	boolean longPressFired;
	long pressStartTime;

	LongPressTouchListener(ChatMessageAdapter2 adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
		this.pressed = false;
		this.longPressFired = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no active press the start time is zeroed, so a stale value cannot pass the 500 ms
		// check.
		if (!pressed) {
			pressStartTime = 0;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			pressStartTime = System.currentTimeMillis();
			adapter.handler.postDelayed(new LongPressTask(this), 600L);
			break;
		case MotionEvent.ACTION_CANCEL:
			longPressFired = false;
			pressed = false;
			pressStartTime = 0;
			// Passing null removes every pending callback and message on the shared adapter
			// handler, not only this row's task.
			adapter.handler.removeCallbacksAndMessages(null);
			break;
		case MotionEvent.ACTION_UP:
			// reset long-press trigger
			longPressFired = false;
			pressed = false;
			pressStartTime = 0;

			// callback to parent
			adapter.chatListener.onAction();

			// reset
			adapter.handler.removeCallbacksAndMessages(null);
			break;
		}
		return true;
	}
}
