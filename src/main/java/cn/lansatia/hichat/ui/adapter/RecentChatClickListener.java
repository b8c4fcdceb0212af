/*
 * Opens a chat with a message's sender. It builds a recent entry from the sender's id, nick and
 * picture and passes the GREETTODEFAULT stage as the recent type.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.ui.ChatActivity;

class RecentChatClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;

	RecentChatClickListener(ChatMessageAdapter2 adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, ChatActivity.class);
		RecentMessage recent = new RecentMessage();
		recent.setChatHpic(message.getFhpic());
		// Appending an empty string turns the sender id into text.
		recent.setChatId(message.getFid() + "");
		recent.setChatNick(message.getFnick());
		intent.putExtra("recent", recent);
		intent.putExtra("recentType", GreetStage.GREETTODEFAULT.getValue());
		adapter.context.startActivity(intent);
	}
}
