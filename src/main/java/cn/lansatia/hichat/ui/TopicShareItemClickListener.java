/*
 * Routes a tap in the share grid by the tapped Share's type key: the WECHATMOMENTS key, the
 * HIGHINGER key, or any other key, which goes to shareTo. Every path ends by toggling the share
 * window for the topic.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.ui.shared.SharedByRecentMessageActivity;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.List;

class TopicShareItemClickListener implements it.sephiroth.android.library.widget.w {
	private final TopicDetailActivity activity;
	private final List shares;
	private final Topic topic;
	TopicShareItemClickListener(TopicDetailActivity paramActivity, List paramList,
			Topic paramTopic) {
		this.activity = paramActivity;
		shares = paramList;
		topic = paramTopic;
	}

	@Override
	public void a(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {
		// The position indexes the shares list directly, so the list must be in the same order as
		// the grid.
		Share localShare = (Share) this.shares.get(paramInt);
		String str = localShare.getType().getKey();
		if (TextUtils.equals(str, ShareChannel.WECHATMOMENTS.getKey())) {
			// For the moments key, a channel type of 3 goes through the generic shareTo with that
			// key, and any other channel type goes to shareToWeChat.
			if (this.topic.getChannelType().intValue() == 3) {
				this.activity.shareTo(ShareChannel.WECHATMOMENTS.getKey(),
						this.topic);
			} else
				this.activity.shareToWeChat(this.topic);
		} else {
			if (TextUtils.equals(str, ShareChannel.HIGHINGER.getKey())) {
				// When the permission check passes, the window is toggled here and again at the
				// end, so it toggles twice on this path. The topic reaches
				// SharedByRecentMessageActivity as the "topic" extra.
				if (ChatHelper.checkChatPermission(this.activity)) {
					this.activity.toggleShareWindow(this.topic);
					Intent localIntent = new Intent(this.activity,
							SharedByRecentMessageActivity.class);
					localIntent.putExtra("topic", topic);
					this.activity.startActivity(localIntent);
				} 
			} else
				this.activity.shareTo(str, this.topic);
		}
		this.activity.toggleShareWindow(this.topic);
	}
}
