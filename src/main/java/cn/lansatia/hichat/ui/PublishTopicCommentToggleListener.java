/*
 * Flips the topic-comment setting read from the current user's local info and passes the new value
 * to updateCommentToggle, which applies it. The user info is not written here.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;

class PublishTopicCommentToggleListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicCommentToggleListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int state = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmTopicComment().intValue();
        // toggle the comment setting between 1 and 2
        state = state == 1 ? 2 : 1;
        this.activity.updateCommentToggle(state);
    }
}
