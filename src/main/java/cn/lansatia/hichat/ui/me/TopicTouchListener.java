/*
 * Touch handler for the topic list that closes every popup the topic adapter has open. It returns
 * false, so the touch still reaches the list.
 */
package cn.lansatia.hichat.ui.me;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {


    final MyTopicActivity activity;

    TopicTouchListener(final MyTopicActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.topicAdapter.dismissAllPopups();
        return false;
    }
}
