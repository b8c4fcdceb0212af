/*
 * Routes a tap in the share grid to the channel of the tapped Share, implementing the library's w
 * interface through its method a. WeChat Moments and Sina Weibo go through shareTopic when the
 * topic's channel type is 3, otherwise through shareToWeChat. The HIGHINGER channel opens the
 * recent-message picker if chat permission is granted. Any other channel uses shareTopic. Every
 * path ends by toggling the share sheet.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.ui.shared.SharedByRecentMessageActivity;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.w;

import java.util.List;

class ShareItemClickListener2 implements w {

  final TopicListAdapter owner;
  /**
   * Raw list: each element must be a Share, and position must be within its bounds.
   */
  final List shares;
  final Topic topic;

  ShareItemClickListener2(TopicListAdapter owner, List shares, Topic topic) {
    this.owner = owner;
    this.shares = shares;
    this.topic = topic;
  }

  @Override
  public void a(AdapterView<?> parent, View view, int position,
                long id) {
    String type = ((Share) shares.get(position)).getType().getKey();
    if (TextUtils.equals(type, ShareChannel.WECHATMOMENTS.getKey())
        || TextUtils.equals(type, ShareChannel.SINAWEIBO.getKey())) {
      // Only here do these two channels go through shareTopic; every other channel type uses
      // shareToWeChat with the raw key.
      if (topic.getChannelType() == 3) {
        if (TextUtils.equals(type, ShareChannel.WECHATMOMENTS.getKey())) {
          owner.shareTopic(ShareChannel.WECHATMOMENTS.getKey(), topic);
        } else if (TextUtils.equals(type, ShareChannel.SINAWEIBO.getKey())) {
          owner.shareTopic(ShareChannel.SINAWEIBO.getKey(), topic);

        }
      } else {
        owner.shareToWeChat(topic, type);

      }
    } else if (TextUtils.equals(type, ShareChannel.HIGHINGER.getKey())) {
      if (ChatHelper.checkChatPermission(owner.context)) {
        // With permission the sheet is toggled here and again at the end of the method, twice in
        // all on this path.
        owner.toggleShareSheet(topic);
        Intent intent = new Intent(owner.context, SharedByRecentMessageActivity.class);
        intent.putExtra("topic", topic);
        owner.context.startActivity(intent);
      }
    } else {
      owner.shareTopic(type, topic);
    }
    // Runs on every path, including HIGHINGER without permission.
    owner.toggleShareSheet(topic);

  }

}
