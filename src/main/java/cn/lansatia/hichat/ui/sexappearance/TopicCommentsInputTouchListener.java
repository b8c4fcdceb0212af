/*
 * Switches the topic comments screen to the soft keyboard each time the input is touched.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class TopicCommentsInputTouchListener implements View.OnTouchListener {

    final SexAppearanceTopicCommentsActivity activity;

    TopicCommentsInputTouchListener(final SexAppearanceTopicCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.switchToKeyboard();
        // Returning false lets the input still handle the touch, for example by setting the
        // cursor.
        return false;
    }

}
