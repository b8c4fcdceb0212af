/*
 * Click handler that flips the create form's retryCount between 0 and 1, showing circle_cover9 for
 * 1 and circle_cover3 for 0.
 */
package cn.lansatia.hichat.ui.channel;

import android.view.View;

import cn.lansatia.hichat.R;

class ToggleIconListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    ToggleIconListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Any value other than 0 counts as set and goes back to 0.
        if (activity.retryCount == 0) {
            activity.retryCount = 1;
            activity.coverImage.setImageResource(R.drawable.circle_cover9);
        } else {
            activity.retryCount = 0;
            activity.coverImage.setImageResource(R.drawable.circle_cover3);
        }
    }
}
