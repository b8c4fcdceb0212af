/*
 * Plays a voice record on click and remembers its topic in the adapter as the one now playing.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.VoiceRecord;

class VoicePlayClickListener2 implements View.OnClickListener {

  final TopicListAdapter owner;
  final VoiceRecord record;

  final Topic topic;

  VoicePlayClickListener2(TopicListAdapter owner, VoiceRecord record, Topic topic) {
    this.owner = owner;
    this.record = record;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    owner.voicePlayer.play(record);
    // Set only after play has been called, so the adapter's playingTopic still names the previous
    // topic during that call.
    owner.playingTopic = topic;
  }

}
