/*
 * Plays a voice record the same way as VoicePlayClickListener. Before that, it marks an unread
 * received message as read and refreshes the list.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.VoiceRecord;

class VoiceReadClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;
	final VoiceRecord record;

	VoiceReadClickListener(ChatMessageAdapter2 adapter, ChatMessage message, VoiceRecord record) {
		this.adapter = adapter;
		this.message = message;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		// Sent messages and messages already marked read skip the marking step.
		if (!message.isVoiceRead() && !message.isSend()) {
			// Any exception from marking is swallowed, so playback still starts.
			try {
				ChatManager.INSTANCE.markVoiceRead(message);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
		adapter.playingMessage = message;
		adapter.voicePlayListener.play(record);
	}
}
