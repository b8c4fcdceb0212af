/*
 * Starts a location request: the state goes to 1, the location client starts, and the timeout
 * countdown restarts.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicVoiceStartListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicVoiceStartListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // start location
        this.activity.updateLocationState(1);
        this.activity.locationClient.start();
        // Cancelling before starting makes the countdown begin again from its full length if an
        // earlier request is still timing.
        this.activity.countdownTimer.cancel();
        this.activity.countdownTimer.start();
    }
}
