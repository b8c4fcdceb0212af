/*
 * On click, stores the bound message in the adapter's playingMessage field, then passes the voice
 * record to the adapter's voicePlayListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.VoiceRecord;

class VoicePlayClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;
	final VoiceRecord record;

	VoicePlayClickListener(ChatMessageAdapter2 adapter, ChatMessage message, VoiceRecord record) {
		this.adapter = adapter;
		this.message = message;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		// Set before play is called, so the field already names this message when playback begins.
		adapter.playingMessage = message;
		adapter.voicePlayListener.play(record);
	}
}
