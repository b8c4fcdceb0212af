/*
 * When run, lets the topic comments content container take all of its LinearLayout parent's
 * remaining height.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.widget.LinearLayout;

class TopicCommentsExpandRunnable implements Runnable {

    final SexAppearanceTopicCommentsActivity activity;

    TopicCommentsExpandRunnable(final SexAppearanceTopicCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // -1 is MATCH_PARENT; a height of 0 with weight 1.0 gives the container all spare height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        this.activity.contentContainer.setLayoutParams(layoutParams);
    }
}
