/*
 * On any touch, closes the topic comment input UI: it hides the soft keyboard, the keyboard spacer
 * and the face container, then calls hideKeyboardSpacer.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class TopicCommentsTouchListener implements View.OnTouchListener {

    final SexAppearanceTopicCommentsActivity activity;

    TopicCommentsTouchListener(final SexAppearanceTopicCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.hideSoftInput();
        this.activity.keyboardSpacer.setVisibility(View.GONE);
        this.activity.faceContainer.setVisibility(View.GONE);
        this.activity.hideKeyboardSpacer();
        // Returning false means the touched view still receives the event.
        return false;
    }

}
