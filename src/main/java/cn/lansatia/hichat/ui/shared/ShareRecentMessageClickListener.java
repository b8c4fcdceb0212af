/*
 * Adapter callback for a tapped recent conversation. It passes the message and its belongId to
 * shareToRecentMessage, which shows the share dialog for that conversation.
 */
package cn.lansatia.hichat.ui.shared;

import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.ui.adapter.RecentMessageClickListener;

class ShareRecentMessageClickListener implements RecentMessageClickListener {

    final SharedByRecentMessageActivity activity;

    ShareRecentMessageClickListener(SharedByRecentMessageActivity sharedByRecentMessageActivity) {
        activity = sharedByRecentMessageActivity;
    }

    @Override
    public void onClick(RecentMessage message) {
        activity.shareToRecentMessage(message, message.getBelongId());
    }

}
