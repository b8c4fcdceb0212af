/*
 * Stops the location client and sets the location state to 0. The countdown timer is left running.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicVoiceStopListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicVoiceStopListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // stop location
        this.activity.locationClient.stop();
        this.activity.updateLocationState(0);
    }
}
