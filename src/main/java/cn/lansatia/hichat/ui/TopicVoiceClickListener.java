/*
 * Click handler that plays the bound voice record through the activity's voicePlayListener field,
 * so every clicked record goes through that one listener.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.VoiceRecord;

class TopicVoiceClickListener implements View.OnClickListener {
  
  final TopicDetailActivity activity;
  
  final VoiceRecord voiceRecord;
  
  TopicVoiceClickListener(TopicDetailActivity activity, VoiceRecord voiceRecord) {
    this.activity = activity;
    this.voiceRecord = voiceRecord;
  }

  @Override
  public void onClick(View v) {
    activity.voicePlayListener.play(voiceRecord);
  }
  
}
