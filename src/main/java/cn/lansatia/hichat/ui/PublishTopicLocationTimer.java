/*
 * Acts as the timeout for a location request: when the countdown ends, onFinish reports a null
 * location to the activity's locationListener, which sends the timeout down the same path as a
 * failed fix.
 */
package cn.lansatia.hichat.ui;

import android.os.CountDownTimer;

public class PublishTopicLocationTimer extends CountDownTimer {

    private final PublishTopicActivity activity;

    public PublishTopicLocationTimer(PublishTopicActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if(this.activity.locationListener != null){
            this.activity.locationListener.onReceiveLocation(null);
        }
    }

    /**
     * Ticks do nothing; only the end of the countdown acts.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }
}
