/*
 * Follows a topic with an optimistic update. The topic's state and count change at once, a looping
 * frame animation plays on the like icon, and a TopicActionTask is queued to record the follow.
 * FollowAnimationCallback later restores the footer through the PlaybackHolder it shares with this
 * class.
 */
package cn.lansatia.hichat.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.task.TopicActionTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

class FollowClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;
  final TopicViewHolder2 holder;

  FollowClickListener(TopicListAdapter owner, Topic topic, TopicViewHolder2 holder) {
    this.owner = owner;
    this.topic = topic;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Nothing happens offline or when the topic is already followed, so repeat taps never bump the
    // count twice.
    if (NetworkUtil.isNetworkAvailable(owner.context) && !topic.getIsFollow()) {
      topic.setIsFollow(true);
      if (topic.getFollowCount() != null) {
        // A null count counts as 0, so null becomes 1 and 4 becomes 5.
        topic.setFollowCount(ParseUtil.integerToInt(topic.getFollowCount()) + 1);
      } else {
        topic.setFollowCount(1);
      }

      // The footer stays unclickable until FollowAnimationCallback turns it back on.
      holder.footerLayout.setClickable(false);
      PlaybackHolder playback = new PlaybackHolder(owner);
      // A fresh tag object marks the icon so the callback knows it may restore it.
      holder.likeIcon.setTag(new Object());
      playback.topic = topic;
      playback.image = holder.likeIcon;
      playback.playing = false;
      playback.text = holder.commentCountText;
      playback.animation = new FollowAnimationCallback(this,
            (AnimationDrawable) owner.context.getResources().getDrawable(R.drawable.chat_voice),
            playback);
      playback.image.setImageDrawable(playback.animation);
      // The animation loops (not one shot) until the callback stops it.
      playback.animation.setOneShot(false);
      playback.animation.start();
      ThreadPool.execute(new TopicActionTask(owner.actionHelper, topic));
    }
  }

}
