/*
 * Routes a tap on a recent conversation by its chat id. The follow and comment system senders open
 * the follow list, and any other id opens the chat screen. Both screens receive the recent entry
 * as the extra "recent".
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.ui.ChatActivity;
import cn.lansatia.hichat.ui.FollowListActivity;

class RecentItemClickListener implements View.OnClickListener {
	final RecentMessageAdapter adapter;
	final RecentMessage recent;

	RecentItemClickListener(RecentMessageAdapter adapter, RecentMessage recent) {
		this.adapter = adapter;
		this.recent = recent;
	}

	@Override
	public void onClick(View arg0) {
		// The chat id is compared against the system codes as text, so a matching id must equal
		// the code string exactly.
		if (SystemSender.FOLLOW.getCode()
				.equals(recent.getChatId()) || SystemSender.COMMENT.getCode().equals(recent.getChatId())) {
			Intent intent = new Intent(adapter.context, FollowListActivity.class);
			intent.putExtra("recent", recent);
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context,
					ChatActivity.class);
			// Only the greet system sender adds a recent type; ordinary conversations carry none.
			if (SystemSender.GREET.getCode().equals(recent.getChatId())) {
				intent.putExtra("recentType", GreetStage.GREET.getValue());
			}
			intent.putExtra("recent", recent);
			adapter.context.startActivity(intent);
		}
	}
}
