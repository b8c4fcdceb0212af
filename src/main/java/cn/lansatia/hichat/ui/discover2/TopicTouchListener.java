/*
 * Closes every popup of DiscoverFragment's topic adapter on any touch of the view it is attached
 * to.
 */
package cn.lansatia.hichat.ui.discover2;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener{
    final DiscoverFragment fragment;

    TopicTouchListener(DiscoverFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onTouch(View v,MotionEvent event){
        fragment.topicAdapter.dismissAllPopups();
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
