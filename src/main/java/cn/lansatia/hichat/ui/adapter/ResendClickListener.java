/*
 * On click, hands the message bound at construction to the adapter's messageActionListener as the
 * selected message.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ChatMessage;

class ResendClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;

	ResendClickListener(ChatMessageAdapter2 adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {
		adapter.messageActionListener.onMessageSelected(message);
	}
}
