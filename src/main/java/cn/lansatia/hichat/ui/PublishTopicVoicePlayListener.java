/*
 * On click, plays the voice record fixed at construction through the activity's voicePlayer.
 * voicePlayer must already be set, or the call throws NullPointerException.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.VoiceRecord;

class PublishTopicVoicePlayListener implements View.OnClickListener{

    private final PublishTopicActivity activity;
    private final VoiceRecord record;

    PublishTopicVoicePlayListener(PublishTopicActivity activity, VoiceRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        this.activity.voicePlayer.play(this.record);
    }
}
